/*
 * Stores and reads tag strings for work specs in the worktag table through Room. setTags writes
 * each tag as its own row by calling insertTag once per tag, each in a separate transaction.
 * getTags reads the distinct tags for one id. Inserts go through the insertion adapter's INSERT OR
 * IGNORE statement, so a row that breaks a table constraint is skipped instead of raising an
 * error.
 */
package app.worktag;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Set;

public final class WorkTagDaoImpl implements WorkTagDao {
    public final RoomDatabase database;
    public final WorkTagInsertionAdapter insertionAdapter;

    public WorkTagDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertionAdapter = new WorkTagInsertionAdapter(database);
        new WorkTagDeleteQuery(database);
    }

    @Override
    public void setTags(String workSpecId, Set<String> tags) {
        // An empty set writes nothing. If one insert throws, the loop stops, and tags inserted
        // before it stay committed unless the caller holds an outer transaction.
        for (String tag : tags) {
            insertTag(new WorkTag(tag, workSpecId));
        }
    }

    @Override
    public ArrayList<String> getTags(String workSpecId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);

        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }

        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);

        try {
            ArrayList<String> tags = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return tags;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    public void insertTag(WorkTag tag) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // setTransactionSuccessful() is reached only when the insert did not throw.
        // endTransaction() runs either way.
        try {
            insertionAdapter.insert(tag);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
