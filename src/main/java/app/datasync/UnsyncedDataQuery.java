/*
 * Callable that runs a prepared RoomSQLiteQuery on the DAO's database and maps each resulting
 * data_table row to a DataAcquisition, returning them as a list. getUnsyncedByUserId builds and
 * binds the query, then passes it here with the DAO. From then on this class owns the query and
 * returns it to Room's pool once the cursor has been read. The column mapping is the same as in
 * DataDaoImpl.getAllByUserId.
 */
package app.datasync;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class UnsyncedDataQuery implements Callable {
    public final DataDaoImpl dao;
    /**
     * call releases this query to the pool, so each instance serves a single call.
     */
    public final RoomSQLiteQuery statement;

    public UnsyncedDataQuery(DataDaoImpl dataDaoImpl, RoomSQLiteQuery roomSqlQuery) {
        this.dao = dataDaoImpl;
        this.statement = roomSqlQuery;
    }

    @Override
    public final Object call() {
        DataDaoImpl dataDaoImpl = this.dao;
        RoomDatabase roomDatabase = dataDaoImpl.database;
        RoomSQLiteQuery roomSqlQuery = this.statement;
        // maybeCopy false: the cursor is read directly and closed in the finally block below.
        Cursor cursor = DBUtil.query(roomDatabase, roomSqlQuery, false, null);
        ArrayList arrayList;
        try {
            // Indexes are found by column name once before the loop; a missing column throws
            // IllegalArgumentException, and the finally still closes the cursor and releases the
            // query.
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

            // Presized to the row count; when no rows match, the result is an empty list.
            arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                long uid = cursor.getLong(uidIndex);
                int userId = cursor.getInt(userIdIndex);
                int upazilaId = cursor.getInt(upazilaIdIndex);

                // NULL text comes back as Java null rather than going through getString.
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

                // Argument order must match DataAcquisition's constructor and the identical
                // mapping in getAllByUserId.
                DataAcquisition dataAcquisition = new DataAcquisition(uid, userId, upazilaId, upazilaName, packageId,
                        packageName, titleId, title, gps, details, imagePath,
                        imagePathList, timeStampInsert, syncStatus);


                arrayList.add(dataAcquisition);
            }
        } finally {
            // Runs even if mapping throws, so the cursor never outlives the call and the pooled
            // query is always returned.
            cursor.close();
            roomSqlQuery.release();
        }
        return arrayList;
    }
}
