package app.report

/**
 * One report row; fileUrl is relative to the portal host.
 */
data class ReportRow(
    val title: String? = "",
    val value: String? = "",
    val fileUrl: String? = ""
)
