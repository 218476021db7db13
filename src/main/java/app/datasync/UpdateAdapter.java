/*
 * Writes every column of a DataAcquisition over the data_table row with the same uid. createQuery
 * gives the UPDATE OR ABORT statement and bind fills its fifteen placeholders; DataDaoImpl.update
 * acquires the statement, calls bind, runs it and releases it. On a constraint failure the
 * statement aborts and throws, which leaves the caller's transaction to roll back.
 */
package app.datasync;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter<DataAcquisition> {
    public UpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `data_table` SET `uid` = ?,`userId` = ?,`upazilaId` = ?,`upazilaName` = ?,`packageId` = ?,`packageName` = ?,`titleId` = ?,`title` = ?,`gps` = ?,`details` = ?,`imagePath` = ?,`imagePathList` = ?,`timeStampInsert` = ?,`syncStatus` = ? WHERE `uid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, DataAcquisition entityObj) {
        DataAcquisition dataAcquisition = (DataAcquisition) entityObj;
        // Slots 1 to 14 follow the SET list in createQuery; uid is set to its own value, so the
        // row's key does not change.
        sqlStatement.bindLong(1, dataAcquisition.uid);
        sqlStatement.bindLong(2, dataAcquisition.userId);
        sqlStatement.bindLong(3, dataAcquisition.upazilaId);
        String upazilaName = dataAcquisition.upazilaName;
        // A null string is bound with bindNull, so the update clears that column instead of
        // keeping the old text.
        if (upazilaName == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, upazilaName);
        }
        sqlStatement.bindLong(5, dataAcquisition.packageId);
        String packageName = dataAcquisition.packageName;
        if (packageName == null) {
            sqlStatement.bindNull(6);
        } else {
            sqlStatement.bindString(6, packageName);
        }
        sqlStatement.bindLong(7, dataAcquisition.titleId);
        String title = dataAcquisition.title;
        if (title == null) {
            sqlStatement.bindNull(8);
        } else {
            sqlStatement.bindString(8, title);
        }
        String gps = dataAcquisition.gps;
        if (gps == null) {
            sqlStatement.bindNull(9);
        } else {
            sqlStatement.bindString(9, gps);
        }
        String details = dataAcquisition.details;
        if (details == null) {
            sqlStatement.bindNull(10);
        } else {
            sqlStatement.bindString(10, details);
        }
        String imagePath = dataAcquisition.imagePath;
        if (imagePath == null) {
            sqlStatement.bindNull(11);
        } else {
            sqlStatement.bindString(11, imagePath);
        }


        String imagePathList = dataAcquisition.imagePathList;
        if (imagePathList == null) {
            sqlStatement.bindNull(12);
        } else {
            sqlStatement.bindString(12, imagePathList);
        }

        sqlStatement.bindLong(13, dataAcquisition.timeStampInsert);
        sqlStatement.bindLong(14, dataAcquisition.syncStatus);
        // Slot 15 is the WHERE key: an entity with uid 7 updates only the row with uid 7, and a
        // uid with no row updates nothing.
        sqlStatement.bindLong(15, dataAcquisition.uid);
    }
}
