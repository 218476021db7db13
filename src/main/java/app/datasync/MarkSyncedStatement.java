/*
 * Supplies the SQL that sets syncStatus to 1 for one uid, which drops that row from
 * getUnsyncedByUserId results.
 */
package app.datasync;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkSyncedStatement extends SharedSQLiteStatement {
    public MarkSyncedStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE data_table SET syncStatus = 1 WHERE uid = ?";
    }
}
