package app.model

import com.google.gson.annotations.SerializedName
import menu.MenuEntry
import model.PourashavaData

/**
 * What the login answer carries for the session preferences: userId, username, drawerMenu (the
 * menu list as JSON) and districtData (the pourashava list as JSON).
 */
data class LoginResponse(
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("menu")
    val menu: List<MenuEntry> = emptyList(),
    @SerializedName("districts")
    val districts: List<PourashavaData> = emptyList()
)
