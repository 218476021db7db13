/*
 * Implements the data_table access methods as suspending calls. Each method wraps its SQL work in
 * a Callable and hands it to CoroutinesRoom.execute, which suspends the caller until the Callable
 * has run and then resumes the Continuation with its result. Writes use the adapter and shared
 * statement objects built once in the constructor, and each write opens its own database
 * transaction. Reads build a pooled RoomSQLiteQuery, turn every cursor row into a DataAcquisition
 * and return the list. markSynced and getUnsyncedByUserId hand their work to MarkSyncedCall and
 * UnsyncedDataQuery, which reach back into this object's public fields.
 */
package app.datasync;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Fields are public so the helper Callables in this package can use the same database and shared
 * statements as the inline Callables below.
 */
public final class DataDaoImpl implements DataAcquisitionDao {
    /**
     * Database every Callable runs against; its beginTransaction and endTransaction calls wrap
     * each write.
     */
    public final RoomDatabase database;
    /**
     * Compiled statements reused across calls: each is acquired before use and released afterwards
     * so the next call can take it again.
     */
    public final InsertAdapter insertAdapter;
    public final UpdateAdapter updateAdapter;
    public final MarkSyncedStatement markSyncedStatement;
    public final DeleteStatement deleteStatement;

     /**
      * Builds every adapter and statement once, all on the same database, so every method of this
      * instance shares one set of compiled statements.
      */
     public DataDaoImpl(RoomDatabase roomDatabase) {

         this.database = roomDatabase;
        this.insertAdapter = new InsertAdapter(roomDatabase);
        this.updateAdapter = new UpdateAdapter(roomDatabase);
        this.markSyncedStatement = new MarkSyncedStatement(roomDatabase);
        this.deleteStatement = new DeleteStatement(roomDatabase);
    }

    @Override

    public final Object insert(final DataAcquisition dataAcquisition, Continuation<? super Long> continuation) {
        Callable insertCall = new Callable() {
            @Override
            public final Object call() {
                DataDaoImpl dataDaoImpl = DataDaoImpl.this;
                RoomDatabase roomDatabase = dataDaoImpl.database;
                // The transaction wraps bind and executeInsert, so an exception in either skips
                // setTransactionSuccessful and endTransaction rolls the insert back.
                roomDatabase.beginTransaction();
                try {
                    InsertAdapter insertAdapter = dataDaoImpl.insertAdapter;
                    DataAcquisition dataAcquisition_ = dataAcquisition;
                    // Release sits in the finally below, so the shared statement goes back even
                    // when binding or the insert throws.
                    SupportSQLiteStatement statement = insertAdapter.acquire();
                    long rowId;
                    try {
                        insertAdapter.bind(statement, dataAcquisition_);
                        // executeInsert returns the SQLite row ID of the inserted row, which
                        // reaches the continuation boxed as a Long.
                        rowId = statement.executeInsert();
                    } finally {
                        insertAdapter.release(statement);
                    }
                    // Reached only after the statement ran without error, so endTransaction in the
                    // finally then commits instead of rolling back.
                    roomDatabase.setTransactionSuccessful();
                    return Long.valueOf(rowId);
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        };
        // true selects Room's transaction dispatcher for running the Callable; the Callable still
        // opens its own transaction.
        return CoroutinesRoom.execute(this.database, true, insertCall, continuation);
    }

    @Override
    public final Object update(final DataAcquisition dataAcquisition, Continuation<? super Integer> continuation) {
        Callable updateCall = new Callable() {
            @Override
            public final Object call() {
                DataDaoImpl dataDaoImpl = DataDaoImpl.this;
                RoomDatabase roomDatabase = dataDaoImpl.database;
                roomDatabase.beginTransaction();
                try {
                    UpdateAdapter updateAdapter = dataDaoImpl.updateAdapter;
                    DataAcquisition dataAcquisition_ = dataAcquisition;
                    SupportSQLiteStatement statement = updateAdapter.acquire();
                    int updatedRows;
                    try {
                        updateAdapter.bind(statement, dataAcquisition_);
                        // Gives the count of rows changed, so 0 means no row had the entity's uid;
                        // a constraint failure under OR ABORT throws and the transaction rolls
                        // back.
                        updatedRows = statement.executeUpdateDelete();
                    } finally {
                        updateAdapter.release(statement);
                    }
                    roomDatabase.setTransactionSuccessful();
                    return Integer.valueOf(updatedRows + 0);
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, updateCall, continuation);
    }

    @Override
    public final Object getAllByUserId(int userId, Continuation<? super List<DataAcquisition>> continuation) {
        // The query comes from Room's pool with one bind slot and is released inside the Callable
        // after the cursor is read, so nothing here may use it once it is handed over.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM data_table WHERE userId = ?", 1);
        query.bindLong(1, userId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RoomDatabase roomDatabase = database;
                RoomSQLiteQuery roomSqlQuery = query;
                // false means the cursor is not copied first; rows are read straight from it while
                // it is open.
                Cursor cursor = DBUtil.query(roomDatabase, roomSqlQuery, false, null);
                ArrayList arrayList;
                try {
                    // Column positions are looked up by name once before the loop, so the mapping
                    // does not depend on the table's column order; a missing column throws and the
                    // finally still closes the cursor.
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int upazilaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upazilaId");
                    int upazilaNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upazilaName");
                    int packageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageId");
                    int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int titleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "titleId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int gpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gps");
                    int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imagePath");
                    int imagePathListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imagePathList");
                    int timeStampInsertIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStampInsert");
                    int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");

                    // Sized from the row count; a user with no rows gets an empty list, not null.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {

                        long uid = cursor.getLong(uidIndex);
                        int userId = cursor.getInt(userIdIndex);
                        int upazilaId = cursor.getInt(upazilaIdIndex);
                        // Text columns are checked with isNull so a NULL value becomes a Java null
                        // instead of going through getString.
                        String upazilaName = cursor.isNull(upazilaNameIndex) ? null : cursor.getString(upazilaNameIndex);
                        int packageId = cursor.getInt(packageIdIndex);
                        String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                        int titleId = cursor.getInt(titleIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String gps = cursor.isNull(gpsIndex) ? null : cursor.getString(gpsIndex);
                        String details = cursor.isNull(detailsIndex) ? null : cursor.getString(detailsIndex);
                        String imagePath = cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex);
                        String imagePathList = cursor.isNull(imagePathListIndex) ? null : cursor.getString(imagePathListIndex);
                        long timeStampInsert = cursor.getLong(timeStampInsertIndex);
                        int syncStatus = cursor.getInt(syncStatusIndex);
                        // Arguments follow the DataAcquisition constructor order; the same mapping
                        // is repeated in UnsyncedDataQuery, so a column change has to be made in
                        // both places.
                        DataAcquisition dataAcquisition = new DataAcquisition(uid, userId, upazilaId, upazilaName, packageId, packageName, titleId, title, gps, details,imagePath,
                                imagePathList, timeStampInsert, syncStatus);
                        arrayList.add(dataAcquisition);
                    }
                } finally {
                    // Closing the cursor and returning the query to the pool both happen even when
                    // mapping a row fails.
                    cursor.close();
                    query.release();
                }
                return arrayList;
            }
        };
        // false: this read opens no transaction, unlike the write methods.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    // Sets syncStatus to 1 for the row with the given uid.
    @Override
    public final Object markSynced(long rowId, Continuation<? super Integer> continuation) {
        // The Callable binds rowId to the statement's single placeholder and returns the count of
        // changed rows, 0 when no row has that uid.
        MarkSyncedCall markSyncedCall = new MarkSyncedCall(this, rowId);
        return CoroutinesRoom.execute(this.database, true, markSyncedCall, continuation);
    }

    @Override
    public final Object deleteByUid(final long uid, Continuation<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                DataDaoImpl dataDaoImpl = DataDaoImpl.this;
                DeleteStatement deleteStatement = dataDaoImpl.deleteStatement;
                // Acquired and bound before the transaction opens and released only after it ends,
                // so the statement stays reserved for the whole delete.
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindLong(1, uid);
                RoomDatabase roomDatabase = dataDaoImpl.database;
                roomDatabase.beginTransaction();
                Integer deletedRows;
                try {
                    // Count of deleted rows: 0 when no row has this uid.
                    deletedRows = Integer.valueOf(statement.executeUpdateDelete());
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                    deleteStatement.release(statement);
                }
                return deletedRows;
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    // Loads the rows of the given user that are not synced yet.
    @Override
    public final Object getUnsyncedByUserId(final int userId, Continuation<? super List<DataAcquisition>> continuation) {
        // syncStatus 0 marks rows that are not synced. MarkSyncedStatement sets it to 1, so rows
        // marked through markSynced stop appearing here.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM data_table WHERE syncStatus = 0 AND userId = ?", 1);
        query.bindLong(1, userId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // UnsyncedDataQuery takes over the query and releases it after reading, so it is not
        // released here.
        Callable callable = new UnsyncedDataQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

}
