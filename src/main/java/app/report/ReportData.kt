package app.report

import app.report.model.ReportCategory
import app.report.model.ReportInfo

/**
 * Body of the report calls: the category strip and the table rows.
 */
data class ReportData(
    val categories: List<ReportCategory> = emptyList(),
    val rows: List<ReportInfo> = emptyList()
) {
    fun categories(): List<ReportCategory> = categories

    fun rows(): List<ReportInfo> = rows
}
