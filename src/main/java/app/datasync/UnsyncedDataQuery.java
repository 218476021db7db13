package app.datasync;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import r6.a_2;
import u9.b_2;

/**
 * Callable that runs one prepared query and turns every row into a DataAcquisition. It releases
 * the statement when it finishes, so each instance can serve only one call.
 */
public final class UnsyncedDataQuery implements Callable {
    public final DataDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public UnsyncedDataQuery(DataDaoImpl dataDaoImpl, RoomSQLiteQuery roomSqlQuery) {
        this.dao = dataDaoImpl;
        this.statement = roomSqlQuery;
    }

    /**
     * Closes the cursor and releases the statement even when reading a row throws. An empty result
     * gives an empty list, never null.
     */
    @Override
    public final Object call() {
        DataDaoImpl dataDaoImpl = this.dao;
        RoomDatabase roomDatabase = dataDaoImpl.database;
        RoomSQLiteQuery roomSqlQuery = this.statement;
        Cursor cursor = a_2.W(roomDatabase, roomSqlQuery, false);
        ArrayList arrayList;
        try {
            // Every index is fetched once, before the row loop, and reused for each row.
            int uidIndex = b_2.B(cursor, "uid");
            int userIdIndex = b_2.B(cursor, "userId");
            int upazilaIdIndex = b_2.B(cursor, "upazilaId");
            int upazilaNameIndex = b_2.B(cursor, "upazilaName");
            int packageIdIndex = b_2.B(cursor, "packageId");
            int packageNameIndex = b_2.B(cursor, "packageName");
            int titleIdIndex = b_2.B(cursor, "titleId");
            int titleIndex = b_2.B(cursor, "title");
            int gpsIndex = b_2.B(cursor, "gps");
            int detailsIndex = b_2.B(cursor, "details");
            int imagePathIndex = b_2.B(cursor, "imagePath");
            int imagePathListIndex = b_2.B(cursor, "imagePathList");
            int timeStampInsertIndex = b_2.B(cursor, "timeStampInsert");
            int syncStatusIndex = b_2.B(cursor, "syncStatus");

            // getCount only sets the initial capacity. Rows are still added one at a time as
            // moveToNext advances.
            arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                long uid = cursor.getLong(uidIndex);
                int userId = cursor.getInt(userIdIndex);
                int upazilaId = cursor.getInt(upazilaIdIndex);

                // Text columns are checked with isNull so that a stored NULL becomes a Java null.
                // Numeric columns are read directly, without that check.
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

                // The arguments must follow the DataAcquisition constructor's parameter order.
                // Several neighbouring ones are ints or Strings, so a swap would still compile.
                DataAcquisition dataAcquisition = new DataAcquisition(uid, userId, upazilaId, upazilaName, packageId,
                        packageName, titleId, title, gps, details, imagePath,
                        imagePathList, timeStampInsert, syncStatus);


                arrayList.add(dataAcquisition);
            }
        } finally {
            // The cursor is closed before the statement is released.
            cursor.close();
            roomSqlQuery.release();
        }
        return arrayList;
    }
}
