/*
 * Gson wrapper mapping the dashboard_menu JSON array to DashboardData entries.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName

data class DashboardResponse(

    @SerializedName("dashboard_menu")
    val dashboardMenu: List<DashboardData> = emptyList()
)
