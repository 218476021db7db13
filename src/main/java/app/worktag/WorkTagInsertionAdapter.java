package app.worktag;

import app.room.g_2;
import app.room.p_2;
import database.f_2;

public final class WorkTagInsertionAdapter extends g_2 {
    public WorkTagInsertionAdapter(p_2 database) {
        super(database, 1);
    }

    @Override
    public final String c() {
        // OR IGNORE skips a row that breaks a uniqueness constraint instead of failing, so
        // repeating a tag does not throw.
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    public final void e(f_2 statement, Object value) {
        WorkTag workTag = (WorkTag) value;
        // Parameter 1 is tag and 2 is work_spec_id, matching the column order in the INSERT text.
        if (workTag.tag == null) {
            statement.H(1);
        } else {
            statement.v(1, workTag.tag);
        }
        if (workTag.workSpecId == null) {
            statement.H(2);
        } else {
            statement.v(2, workTag.workSpecId);
        }
    }
}
