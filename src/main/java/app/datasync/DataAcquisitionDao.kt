package app.datasync

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataAcquisitionDao {
    /**
     * Returns the row id Room assigned, which is the new uid.
     */
    @Insert
    suspend fun insert(dataAcquisition: DataAcquisition): Long
    /**
     * Matches by uid and returns the number of rows changed. It is 0 when no row has that uid.
     */
    @Update
    suspend fun update(dataAcquisition: DataAcquisition): Int
    @Query("Select * from data_acquisition where user_id = :user_id")
    suspend fun getAllByUserId(user_id: Int):  List<DataAcquisition>
    /**
     * uid is the primary key, so this returns 0 or 1.
     */
    @Query("Delete from data_acquisition where uid = :uid")
    suspend fun deleteByUid(uid: Long): Int
    @Query("Delete from data_acquisition where user_id = :user_id")
    suspend fun deleteByUserId(user_id: Int)
    /**
     * Null when no row has this uid.
     */
    @Query("SELECT * from data_acquisition where uid = :uid")
    suspend fun getByUid(uid: Long): DataAcquisition?
}
