/*
 * Provides Room's shared, reusable statement that deletes every worktag row for the work spec id
 * bound at position 1.
 */
package app.worktag;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkTagDeleteQuery extends SharedSQLiteStatement {
    public WorkTagDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM worktag WHERE work_spec_id=?";
    }
}
