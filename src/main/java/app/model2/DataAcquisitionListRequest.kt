/*
 * Date range filter for entry lists, sent as from_date and to_date.
 */
package app.model2

import com.google.gson.annotations.SerializedName as b_2

data class DataAcquisitionListRequest(
    @b_2("from_date")
    val fromDate: String? = "",
    @b_2("to_date")
    val toDate: String? = ""
)
