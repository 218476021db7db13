/*
 * A report type with a package id and a component id; all three are required.
 */
package app.report.model

data class ReportRequest(
    val reportType: String,
    val packageId: Int,
    val componentId: Int
)
