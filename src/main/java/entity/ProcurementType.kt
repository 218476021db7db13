/*
 * A procurement type: numeric id, default 0, and nullable name.
 */
package entity

@JvmRecord
data class ProcurementType(
    val id: Int = 0,
    val name: String? = null
)
