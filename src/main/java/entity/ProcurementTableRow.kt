/*
 * One table row: name, count and amount as nullable text.
 */
package entity

@JvmRecord
data class ProcurementTableRow(
    val name: String? = null,
    val count: String? = null,
    val amount: String? = null
)
