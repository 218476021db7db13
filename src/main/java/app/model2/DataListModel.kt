/*
 * One summary row in an entry list, with per-row editPermission and approve flags beside the
 * indicator. isPublish stays numeric, as in the full entry record.
 */
package app.model2

import com.google.gson.annotations.SerializedName as b_2

data class DataListModel(
    @b_2("id") val id: Int = 0,
    @b_2("indicator_id") val indicatorId: Int = 0,
    @b_2("date") val date: String? = "",
    @b_2("is_publish") val isPublish: Int = 0,
    @b_2("indicator") val indicator: Indicator? = Indicator(),
    @b_2("editPermission") val editPermission: Boolean = false,
    @b_2("approve") val approve: Boolean = false
)
