package design

import com.google.gson.annotations.SerializedName

/**
 * JSON model holding the good, work and service design lists.
 */
data class DesignResponse(
    @SerializedName("good") val good: List<DesignData> = emptyList(),
    @SerializedName("work") val work: List<DesignData> = emptyList(),
    @SerializedName("service") val service: List<DesignData> = emptyList()
)
