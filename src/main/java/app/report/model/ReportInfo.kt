package app.report.model

/**
 * One report row; fileUrl is relative to the portal host.
 */
data class ReportInfo(
    val title: String? = "",
    val value: String? = "",
    val fileUrl: String? = ""
)
