package model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Strings default to empty but are nullable, so readers must handle null.
 */
data class PourashavaData(
    @b_2("id")
    val id: Int = 0,
    @b_2("name")
    val name: String? = "",
    @b_2("status")
    val status: String? = ""
) {
    /**
     * The pourashava's id, as the acquisition form reads it.
     */
    val pourashavaId: Int
        get() = id
}
