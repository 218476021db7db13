/*
 * Room implementation of AppDatabase for schema version 3, with two tables, data_table and
 * notification_table. createOpenHelper wires a RoomOpenHelper delegate that creates the tables,
 * records an identity hash and checks the live schema against the expected columns, then builds
 * the SQLite helper from the configuration's factory. clearAllTables wipes both tables in one
 * transaction, and the two DAO getters create their implementations lazily, once per database
 * object. Table names and columns must stay consistent across the DDL, the validation maps and the
 * invalidation tracker.
 */
package com.welteno.apps.chtiruwssp.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.datasync.DataAcquisitionDao;
import app.datasync.DataDaoImpl;

import notification.NotificationDao;
import notification.NotificationDaoImpl;

import androidx.room.util.DBUtil;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Both fields are volatile so that the unlocked first check in the DAO getters sees a fully
     * built instance; they stay null until the first getter call.
     */
    public volatile DataDaoImpl _dataDaoImpl;
    public volatile NotificationDaoImpl _dataDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 3 is passed to the delegate, and the same hash string is given as both the
        // identity hash and the legacy hash. RoomOpenHelper compares it with the value stored in
        // room_master_table to detect a schema that differs from this code.
        RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // Every column of data_table is NOT NULL, with uid as the autoincrement key; any
                // change here must be matched in onValidateSchema, or opening fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `upazilaId` INTEGER NOT NULL, `upazilaName` TEXT NOT NULL, `packageId` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `titleId` INTEGER NOT NULL, `title` TEXT NOT NULL, `gps` TEXT NOT NULL, `details` TEXT NOT NULL, `imagePath` TEXT NOT NULL, `imagePathList` TEXT NOT NULL, `timeStampInsert` INTEGER NOT NULL, `syncStatus` INTEGER NOT NULL)");
                // Here only uid is NOT NULL, and created_at defaults to CURRENT_TIMESTAMP; the
                // validation map below expects exactly this.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationType` TEXT, `title` TEXT, `body` TEXT, `imageUrl` TEXT, `bigText` TEXT, `productImage` TEXT, `status` TEXT, `created_at` TEXT DEFAULT CURRENT_TIMESTAMP)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under the fixed id, so recreating the
                // tables overwrites the stored hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b75a58543892f20611e1b1e5489b95c')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two app tables are dropped; room_master_table stays.
                _db.execSQL("DROP TABLE IF EXISTS `data_table`");
                _db.execSQL("DROP TABLE IF EXISTS `notification_table`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker is set up before callbacks
                // run, so callbacks already see an opened, tracked database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // Triggers that Room creates for FTS content sync are removed before any migration
                // step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives the name, the SQL type, whether it is NOT NULL and its primary
                // key position. Position 1 marks uid as the sole key column, and 0 means the
                // column is not part of the key; the null default matches the DDL, which sets none
                // here.
                final HashMap<String, TableInfo.Column> _columnsDataTable = new HashMap<String, TableInfo.Column>(14);
                _columnsDataTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsDataTable.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                _columnsDataTable.put("upazilaId", new TableInfo.Column("upazilaId", "INTEGER", true, 0, null, 1));
                _columnsDataTable.put("upazilaName", new TableInfo.Column("upazilaName", "TEXT", true, 0, null, 1));
                _columnsDataTable.put("packageId", new TableInfo.Column("packageId", "INTEGER", true, 0, null, 1));
                _columnsDataTable.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
                _columnsDataTable.put("titleId", new TableInfo.Column("titleId", "INTEGER", true, 0, null, 1));
                _columnsDataTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsDataTable.put("gps", new TableInfo.Column("gps", "TEXT", true, 0, null, 1));
                _columnsDataTable.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
                _columnsDataTable.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, null, 1));
                _columnsDataTable.put("imagePathList", new TableInfo.Column("imagePathList", "TEXT", true, 0, null, 1));
                _columnsDataTable.put("timeStampInsert", new TableInfo.Column("timeStampInsert", "INTEGER", true, 0, null, 1));
                _columnsDataTable.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysDataTable = new HashSet(0);
                final HashSet _indicesDataTable = new HashSet(0);
                final TableInfo _infoDataTable = new TableInfo("data_table", _columnsDataTable, _foreignKeysDataTable, _indicesDataTable);
                // TableInfo.read takes the actual columns, foreign keys and indices from SQLite. A
                // mismatch returns a failed result whose text shows the expected and found
                // schemas, and opening the database then fails instead of going on with a wrong
                // schema.
                final TableInfo _existingDataTable = TableInfo.read(_db, "data_table");
                if (!_infoDataTable.equals(_existingDataTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_table(com.welteno.apps.chtiruwssp.database.entity_data_acquisition.DataAcquisition).\n"
                            + " Expected:\n" + _infoDataTable + "\n"
                            + " Found:\n" + _existingDataTable);
                }
                final HashMap<String, TableInfo.Column> _columnsNotificationTable = new HashMap<String, TableInfo.Column>(9);
                _columnsNotificationTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsNotificationTable.put("notificationType", new TableInfo.Column("notificationType", "TEXT", false, 0, null, 1));
                _columnsNotificationTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsNotificationTable.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
                _columnsNotificationTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                _columnsNotificationTable.put("bigText", new TableInfo.Column("bigText", "TEXT", false, 0, null, 1));
                _columnsNotificationTable.put("productImage", new TableInfo.Column("productImage", "TEXT", false, 0, null, 1));
                _columnsNotificationTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                // The default text must equal the DDL's CURRENT_TIMESTAMP; this is the only column
                // default in either table.
                _columnsNotificationTable.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, "CURRENT_TIMESTAMP", 1));
                final HashSet _foreignKeysNotificationTable = new HashSet(0);
                final HashSet _indicesNotificationTable = new HashSet(0);
                final TableInfo _infoNotificationTable = new TableInfo("notification_table", _columnsNotificationTable, _foreignKeysNotificationTable, _indicesNotificationTable);
                final TableInfo _existingNotificationTable = TableInfo.read(_db, "notification_table");
                if (!_infoNotificationTable.equals(_existingNotificationTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "notification_table(com.welteno.apps.chtiruwssp.fcm.FCMData).\n"
                            + " Expected:\n" + _infoNotificationTable + "\n"
                            + " Found:\n" + _existingNotificationTable);
                }
                // Reached only when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1b75a58543892f20611e1b1e5489b95c", "1b75a58543892f20611e1b1e5489b95c");
        // The RoomOpenHelper is installed as the SQLite callback, so the delegate's create, open
        // and migration hooks run when the factory's helper opens the named database.
        final Context _context = config.context;
        final SupportSQLiteOpenHelper.Configuration _configuration = SupportSQLiteOpenHelper.Configuration.builder(_context).name(config.name).callback(_openHelper).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_configuration);
        return _helper;
    }

    /**
     * Must run off the main thread. Both DELETEs share one transaction, so a failure in either
     * leaves both tables unchanged once endTransaction rolls back in finally.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `data_table`");
            _db.execSQL("DELETE FROM `notification_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes pending pages to the main
            // database file; the cursor is closed at once because only the side effect matters.
            // VACUUM runs only outside a transaction, since SQLite refuses it inside one, as
            // happens when this call is nested in an outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker watches just the two table names and
        // notifies observers when either table changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "data_table","notification_table");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Neither DAO needs type converters, so each maps to an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DataAcquisitionDao.class, Collections.emptyList());
        _typeConvertersMap.put(NotificationDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto migrations are declared, so both the spec set and the migration list are empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Double-checked locking: the first call creates one DataDaoImpl bound to this database under
     * the instance lock, and later calls return it without locking.
     */
    @Override
    public final DataAcquisitionDao getPrimaryDao() {
        if (_dataDaoImpl != null) {
            return _dataDaoImpl;
        } else {
            synchronized(this) {
                if(_dataDaoImpl == null) {
                    _dataDaoImpl = new DataDaoImpl(this);
                }
                return _dataDaoImpl;
            }
        }
    }

    /**
     * Same lazy, locked creation for the NotificationDaoImpl held in _dataDao.
     */
    @Override
    public final NotificationDao getSecondaryDao() {
        if (_dataDao != null) {
            return _dataDao;
        } else {
            synchronized(this) {
                if(_dataDao == null) {
                    _dataDao = new NotificationDaoImpl(this);
                }
                return _dataDao;
            }
        }
    }
}
