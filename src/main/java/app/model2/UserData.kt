/*
 * A user's id and name as the server's JSON gives them, defaulting to 0 and "".
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class UserData(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = ""
)
