/*
 * Detail of one entry under the image key, with two permission flags and its recommendation
 * history. Missing permission keys default to false.
 */
package app.model2

import com.google.gson.annotations.SerializedName as b_2

data class DataAcquisitionResponse(
    @b_2("image")
    val image: DataAcquisitionData=DataAcquisitionData(),
    @b_2("buttonPermission")
    val buttonPermission: Boolean = false,
    @b_2("recommendPermission")
    val recommendPermission: Boolean = false,
    @b_2("recommend")
    val recommend: List<RecommendData> = emptyList()
)
