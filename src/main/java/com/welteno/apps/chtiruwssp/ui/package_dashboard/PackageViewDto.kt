/*
 * Holds the package details response as plain Kotlin data classes; every property has a default,
 * so a no-argument instance is an empty package with no rows rather than null.
 */
package com.welteno.apps.chtiruwssp.ui.package_dashboard

/**
 * Body of the package details call: the package's fields and its rows.
 */
data class PackageViewDto(
    val pkg: Package = Package(),
    val rows: List<Row> = emptyList()
) {
    data class Package(
        val approvingAuthority: String = "",
        val componentName: String = "",
        val completionDateStr: String = "",
        val contractDateStr: String = "",
        val tenderDateStr: String = "",
        val description: String = "",
        val name: String = "",
        val procurementMethod: String = "",
        val quantity: Int = 0,
        val unit: String = ""
    )

    /**
     * Unlike Package, title and value are nullable, so readers must handle null as well as the
     * default.
     */
    data class Row(
        val title: String? = "",
        val value: String? = ""
    )
}
