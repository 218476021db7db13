/*
 * Callable that markSynced hands to CoroutinesRoom: it binds the uid to the shared
 * MarkSyncedStatement, runs it inside a transaction on the DAO's database and returns how many
 * rows changed.
 */
package app.datasync;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class MarkSyncedCall implements Callable {
    public final DataDaoImpl dao;
    public final long rowId;

    public MarkSyncedCall(DataDaoImpl dataDaoImpl, long id) {
        this.dao = dataDaoImpl;
        this.rowId = id;
    }

    @Override
    public final Object call() {


        DataDaoImpl dataDaoImpl = this.dao;
        MarkSyncedStatement markSyncedStatement = dataDaoImpl.markSyncedStatement;
        SupportSQLiteStatement sqlStatement = markSyncedStatement.acquire();
        sqlStatement.bindLong(1, this.rowId);
        RoomDatabase roomDatabase = dataDaoImpl.database;
        roomDatabase.beginTransaction();
        Integer updatedRows;
        try {
            updatedRows = Integer.valueOf(sqlStatement.executeUpdateDelete());
            roomDatabase.setTransactionSuccessful();
        } finally {
            // endTransaction comes before release and both sit in finally, so a failed update is
            // rolled back and the statement is still returned.
            roomDatabase.endTransaction();
            markSyncedStatement.release(sqlStatement);
        }
        return updatedRows;
    }
}
