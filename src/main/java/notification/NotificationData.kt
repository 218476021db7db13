/*
 * Carries a push message's fields as nullable strings, filled by Gson through the serialized names
 * and passed between components as a Parcelable.
 */
package notification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A push message as FCMService reads it from the data payload, handed to HomeActivity under
 * "data" and shown by NotificationPreviewFragment.
 */
data class NotificationData(
    @SerializedName("notificationType")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("bigText")
    val bigText: String? = null
) : Parcelable {

    /**
     * An alias of body, not a stored field, so it is never written to the parcel.
     */
    val description: String? get() = body

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(imageUrl)
        parcel.writeString(bigText)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NotificationData> {
        /**
         * Reads the five strings back in the order writeToParcel wrote them: type, title, body,
         * imageUrl, bigText. Adding a field means changing both methods in the same order.
         */
        override fun createFromParcel(parcel: Parcel) = NotificationData(
            parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<NotificationData?> = arrayOfNulls(size)
    }
}
