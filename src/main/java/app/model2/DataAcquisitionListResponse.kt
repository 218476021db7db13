/*
 * List result: summary rows under image_list, plus a filtering block parsed with the request's own
 * date-range type.
 */
package app.model2

import com.google.gson.annotations.SerializedName as b_2

data class DataAcquisitionListResponse(
    @b_2("image_list") val imageList: List<DataListModel> = emptyList(),
    @b_2("filtering") val filtering: DataAcquisitionListRequest? = DataAcquisitionListRequest()
)
