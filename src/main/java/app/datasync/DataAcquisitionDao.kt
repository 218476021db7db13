/*
 * Room queries for DataAcquisition rows, mostly scoped to one user. Sync works in two steps:
 * getUnsyncedByUserId finds rows with sync_status 0, then markSynced sets each one to 1.
 */
package app.datasync

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataAcquisitionDao {
    /**
     * REPLACE overwrites any row with the same uid, and the call returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(dataAcquisition: DataAcquisition): Long
    @Update
    suspend fun update(dataAcquisition: DataAcquisition): Int
    @Query("Select * from data_acquisition where user_id = :user_id")
    suspend fun getAllByUserId(user_id: Int):  List<DataAcquisition>
    /**
     * Returns how many rows were deleted, so 0 means the uid was not found.
     */
    @Query("Delete from data_acquisition where uid = :uid")
    suspend fun deleteByUid(uid: Long): Int
    @Query("Select * from data_acquisition where sync_status = 0 and user_id = :user_id")
    suspend fun getUnsyncedByUserId(user_id: Int): List<DataAcquisition>
    /**
     * Returns the number of rows changed, 0 when no row has this uid.
     */
    @Query("Update data_acquisition set sync_status = 1 where uid = :uid")
    suspend fun markSynced(uid: Long): Int
}
