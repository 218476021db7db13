/*
 * Supplies the SQL that deletes one data_table row by uid; deleteByUid binds the uid to its single
 * placeholder.
 */
package app.datasync;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatement extends SharedSQLiteStatement {
    public DeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM data_table WHERE uid = ?";
    }
}
