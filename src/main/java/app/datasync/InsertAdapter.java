/*
 * Turns a DataAcquisition into an INSERT OR REPLACE on data_table: createQuery gives the SQL and
 * bind fills its fourteen placeholders in column order each time DataDaoImpl.insert runs. A uid of
 * 0 reaches the database as NULL through nullif, and a row that clashes on a unique key is
 * replaced instead of failing.
 */
package app.datasync;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;

public final class InsertAdapter extends EntityInsertionAdapter<DataAcquisition> {
    public InsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `data_table` (`uid`,`userId`,`upazilaId`,`upazilaName`,`packageId`,`packageName`,`titleId`,`title`,`gps`,`details`,`imagePath`,`imagePathList`,`timeStampInsert`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, DataAcquisition entityObj) {
        DataAcquisition dataAcquisition = (DataAcquisition) entityObj;
        // Slot 1 feeds nullif(?, 0): binding 0 here sends NULL for uid, while any other value is
        // stored as given.
        sqlStatement.bindLong(1, dataAcquisition.uid);
        sqlStatement.bindLong(2, dataAcquisition.userId);
        sqlStatement.bindLong(3, dataAcquisition.upazilaId);
        String upazilaName = dataAcquisition.upazilaName;
        // Nullable strings are bound with bindNull when null, so bindString only ever receives a
        // non-null value.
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
        // Positions 13 and 14 must stay in step with the last two columns named in createQuery, or
        // values land in the wrong columns.
        sqlStatement.bindLong(13, dataAcquisition.timeStampInsert);
        sqlStatement.bindLong(14, dataAcquisition.syncStatus);
    }
}
