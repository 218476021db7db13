/*
 * Indicator reference nested in entries and list rows, keyed by id with its nameEn label.
 */
package app.model2

import com.google.gson.annotations.SerializedName as b_2

data class Indicator(
    @b_2("id")
    val id: Int = 0,
    @b_2("name_en")
    val nameEn: String? = ""
)
