/*
 * Gson-mapped dashboard menu entry holding an id and a nullable name.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName

data class DashboardData(

    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("name")
    val name: String? = ""
)
