/*
 * JSON body of the acquisition update. SerializedName maps the Kotlin names to the server's
 * snake_case keys; for example, dataId goes out as id and titleId as data_input_title_id. Images
 * travel only as ids.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class UpdateDataAcquisition(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("id")
    val dataId: Int,
    @SerializedName("district_id")
    val districtId: Int,
    @SerializedName("component_id")
    val componentId: Int,
    @SerializedName("data_input_title_id")
    val titleId: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("location")
    val location: String,
    @SerializedName("image_ids")
    val imageIdList: List<Int>
)
