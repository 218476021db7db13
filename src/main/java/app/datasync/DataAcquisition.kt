/*
 * Room entity for one field record per user: upazila, package and title ids with their names, GPS
 * text, details, image paths, the insert time and a sync flag. It is also Parcelable so it can be
 * passed between Android components. writeToParcel and createFromParcel must use the same field
 * order and types, and the no-argument constructor fills every column with zero or an empty
 * string.
 */
package app.datasync

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, a uid of 0 makes Room assign a new key on insert, so new records are built
 * with uid 0.
 */
@Entity(tableName = "data_acquisition")
data class DataAcquisition(
    @JvmField
    @ColumnInfo(name = "uid")
    @PrimaryKey(autoGenerate = true)
    val uid: Long,

    @JvmField
    @ColumnInfo(name = "user_id")
    val userId: Int,

    @JvmField
    @ColumnInfo(name = "upazila_id")
    var upazilaId: Int,

    @JvmField
    @ColumnInfo(name = "upazila_name")
    var upazilaName: String,

    @JvmField
    @ColumnInfo(name = "package_id")
    var packageId: Int,

    @JvmField
    @ColumnInfo(name = "package_name")
    var packageName: String,

    @JvmField
    @ColumnInfo(name = "title_id")
    var titleId: Int,

    @JvmField
    @ColumnInfo(name = "title")
    var title: String,

    @JvmField
    @ColumnInfo(name = "gps")
    val gps: String,

    @JvmField
    @ColumnInfo(name = "details")
    var details: String,

    @JvmField
    @ColumnInfo(name = "image_path")
    var imagePath: String,

    @JvmField
    @ColumnInfo(name = "images_path")
    var imagePathList: String,

    @JvmField
    @ColumnInfo(name = "time_stamp_insert")
    val timeStampInsert: Long,

    @JvmField
    @ColumnInfo(name = "sync_status")
    val syncStatus: Int,

    ) : Parcelable {
    /**
     * Every column gets 0 or an empty string, so uid 0 here makes Room create a new row when this
     * object is inserted.
     */
    constructor() : this(
        0,0,0,"",0,"",0,"","", "","", "",0,0,
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in that exact
     * sequence, so adding or reordering a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeInt(userId)
        parcel.writeInt(upazilaId)
        parcel.writeString(upazilaName)
        parcel.writeInt(packageId)
        parcel.writeString(packageName)
        parcel.writeInt(titleId)
        parcel.writeString(title)
        parcel.writeString(gps)
        parcel.writeString(details)
        parcel.writeString(imagePath)
        parcel.writeString(imagePathList)
        parcel.writeLong(timeStampInsert)
        parcel.writeInt(syncStatus)
    }

    companion object CREATOR : Parcelable.Creator<DataAcquisition> {
        override fun createFromParcel(parcel: Parcel): DataAcquisition {
            val uid = parcel.readLong()
            val user_id = parcel.readInt()
            val upazila_id = parcel.readInt()
            // The constructor takes non-null strings, so a null string read from the parcel throws
            // here instead of building an object with a missing value.
            val upazila_name = parcel.readString()!!
            val package_id = parcel.readInt()
            val package_name = parcel.readString()!!
            val title_id = parcel.readInt()
            val title = parcel.readString()!!
            val gps = parcel.readString()!!
            val details = parcel.readString()!!
            val image_path = parcel.readString()!!
            val images_path = parcel.readString()!!
            val time_stamp_insert= parcel.readLong()
            val sync_status= parcel.readInt()
            return DataAcquisition(
                uid,
                user_id,
                upazila_id,
                upazila_name,
                package_id,
                package_name,
                title_id,
                title,
                gps,
                details,
                image_path,
                images_path,
                time_stamp_insert,
                sync_status,
            )
        }
        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<DataAcquisition?> {
            return arrayOfNulls(size)
        }
    }
}
