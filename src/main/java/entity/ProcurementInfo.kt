/*
 * Procurement types, table rows and chart entries; each list defaults to empty.
 */
package entity

@JvmRecord
data class ProcurementInfo(
    val types: List<ProcurementType> = emptyList(),
    val tableRows: List<ProcurementTableRow> = emptyList(),
    val chartEntries: List<ChartEntry> = emptyList()
)
