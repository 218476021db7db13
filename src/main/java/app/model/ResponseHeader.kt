/*
 * Generic API reply envelope holding a success flag, an optional message and a typed payload, with
 * field names mapped for Gson.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ResponseHeader<T>(

    @SerializedName("success")
    val success: Boolean,


    @SerializedName("message")
    val message: String?,

    @SerializedName("data")
    val data: T,


)
