package app.report.ui

import com.welteno.apps.chtiruwssp.ui.report.ReportDashboardFragment

/*
 * The report screen's file actions as the row and snackbar actions call them: on the fragment,
 * with the download URL named link.
 */

fun ReportDashboardFragment.openFile(path: String): Unit = ReportDashboardFragment.openFile(this, path)

fun ReportDashboardFragment.checkStoragePermission(): Boolean = ReportDashboardFragment.checkStoragePermission(this)

fun ReportDashboardFragment.downloadFile(link: String): Long = ReportDashboardFragment.downloadFile(this, link)
