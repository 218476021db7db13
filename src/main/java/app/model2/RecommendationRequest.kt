/*
 * Request body pairing an id with recommendation text; unlike the other models, both values must
 * be passed.
 */
package app.model2

import com.google.gson.annotations.SerializedName as b_2

data class RecommendationRequest(
    @b_2("id") val id: Int,
    @b_2("recommendation") val recommendation: String?
)
