package app.report

/**
 * Body of the report calls: the category strip and the table rows.
 */
data class ReportData(
    val categories: List<ReportCategory> = emptyList(),
    val rows: List<ReportRow> = emptyList()
) {
    fun categories(): List<ReportCategory> = categories

    fun rows(): List<ReportRow> = rows
}
