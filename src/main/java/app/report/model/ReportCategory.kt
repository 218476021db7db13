/*
 * One category of the report strip; every field has a default.
 */
package app.report.model

data class ReportCategory(
    val id: Int = 0,
    val name: String? = "",
    val count: Int = 0
)
