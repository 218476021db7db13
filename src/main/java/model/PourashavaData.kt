package model

import fa.b_2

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
)
