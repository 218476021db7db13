package entity

/**
 * value is a number written as text, e.g. "12.5".
 */
@JvmRecord
data class ChartEntry(
    val label: String? = null,
    val value: String = "0"
)
