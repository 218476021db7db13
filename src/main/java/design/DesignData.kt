/*
 * Gson model for one design entry, mapping snake_case JSON keys onto Kotlin properties.
 */
package design

import com.google.gson.annotations.SerializedName

data class DesignData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("package_no") val packageNo: String? = "",
    @SerializedName("name_en") val nameEn: String? = ""
)
