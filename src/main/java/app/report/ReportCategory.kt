package app.report

data class ReportCategory(
    val id: Int = 0,
    val name: String? = "",
    val count: Int = 0
)
