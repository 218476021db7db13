/*
 * Inserts one WorkTag row through Room. bind puts the tag at placeholder 1 and the work spec id at
 * placeholder 2, matching the column order in the query, and binds SQL NULL for a null field. OR
 * IGNORE drops a conflicting row without an error.
 */
package app.worktag;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkTagInsertionAdapter extends EntityInsertionAdapter<WorkTag> {
    public WorkTagInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, WorkTag workTag) {
        if (workTag.tag == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workTag.tag);
        }
        if (workTag.workSpecId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, workTag.workSpecId);
        }
    }
}
