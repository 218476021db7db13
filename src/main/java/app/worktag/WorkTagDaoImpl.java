package app.worktag;

import android.database.Cursor;

import app.room.p_2;
import app.room.r_2;
import mb.h_2;
import util.NavigationHelper;

import java.util.ArrayList;
import java.util.Set;

public final class WorkTagDaoImpl implements WorkTagDao {
    public final p_2 database;
    public final WorkTagInsertionAdapter insertionAdapter;

    public WorkTagDaoImpl(p_2 database) {
        this.database = database;

        this.insertionAdapter = new WorkTagInsertionAdapter(database);
        new WorkTagDeleteQuery(database);
    }

    /**
     * An empty set writes nothing. Each tag is inserted through its own insertTag call, so a
     * failure partway leaves the earlier tags written.
     */
    @Override
    public void setTags(String workSpecId, Set<String> tags) {
        h_2.f(tags, "tags");

        for (String tag : tags) {
            insertTag(new WorkTag(tag, workSpecId));
        }
    }

    @Override
    public ArrayList<String> getTags(String workSpecId) {
        r_2 statement = r_2.c(1,
                "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");

        // The id is bound to the query's single parameter, with a separate call for a null id.
        if (workSpecId == null) {
            statement.H(1);
        } else {
            statement.v(1, workSpecId);
        }

        database.b();
        Cursor cursor = NavigationHelper.query(database, statement, false);

        try {
            ArrayList<String> tags = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // DISTINCT means a tag stored more than once for this id is returned once. A null
                // tag column becomes a null entry in the list.
                tags.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return tags;
        } finally {
            // The cursor and the statement are released even when reading a row throws.
            cursor.close();
            statement.d();
        }
    }

    public void insertTag(WorkTag tag) {
        database.b();
        database.c();
        // database.p() is reached only when the insert did not throw. database.k() runs either
        // way.
        try {
            insertionAdapter.f(tag);
            database.p();
        } finally {
            database.k();
        }
    }
}
