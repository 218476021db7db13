package app.worktag;

import app.room.p_2;
import app.room.w_2;

public final class WorkTagDeleteQuery extends w_2 {
    public WorkTagDeleteQuery(p_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // Removes every tag row of one work spec id, bound to the single parameter.
        return "DELETE FROM worktag WHERE work_spec_id=?";
    }
}
