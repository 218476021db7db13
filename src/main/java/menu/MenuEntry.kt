package menu

import com.google.gson.annotations.SerializedName

/**
 * One entry of the drawer menu that the server sends at login (the children of Components).
 */
data class MenuEntry(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = ""
)
