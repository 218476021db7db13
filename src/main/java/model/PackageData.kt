/*
 * Package record whose fields Gson maps from the JSON keys named in each annotation.
 */
package model

import com.google.gson.annotations.SerializedName as b_2

data class PackageData(
    @b_2("id")
    val id: Int = 0,
    @b_2("package_no")
    val packageNo: String? = "",
    @b_2("name_en")
    val nameEn: String? = "",

    @b_2("title")
    val title: List<Any?> = listOf()
)
