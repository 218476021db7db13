/*
 * Holds one data acquisition entry as parsed by Gson, with its files, indicator, component and
 * pourashava nested as their own types. Every parameter has a default, so Kotlin adds a
 * no-argument constructor and Gson keeps the default for any missing key.
 */
package app.model2

import com.google.gson.annotations.SerializedName as b_2
import model.PackageData
import model.PourashavaData

/**
 * The string and nested fields are nullable because an explicit JSON null overrides the default;
 * isPublish is kept as an Int.
 */
data class DataAcquisitionData(
    @b_2("id")
    val id: Int = 0,
    @b_2("pourashava_id")
    val pourashavaId: Int = 0,
    @b_2("component_id")
    val componentId: Int = 0,
    @b_2("indicator_id")
    val indicatorId: Int = 0,
    @b_2("description")
    val description: String? = "",
    @b_2("location")
    val location: String? = "",
    @b_2("user_id")
    val userId: Int = 0,
    @b_2("is_publish")
    val isPublish: Int = 0,
    @b_2("date")
    val date: String? = "",
    @b_2("created_at")
    val createdAt: String? = "",
    @b_2("updated_at")
    val updatedAt: String? = "",
    @b_2("files")
    val files: List<FileData>? = emptyList(),
    @b_2("indicator")
    val indicator: Indicator? = Indicator(),
    @b_2("component")
    val component: PackageData? = PackageData(),
    @b_2("pourashava")
    val pourashava: PourashavaData? = PourashavaData()
)
