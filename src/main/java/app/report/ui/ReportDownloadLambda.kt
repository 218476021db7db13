/*
 * Download button handler for a report row. With a non-empty fileUrl and storage permission, it
 * downloads from the portal base plus that path and records the id. A snackbar appears only when
 * the id is positive. A missing url shows a not-found snackbar, while a failed permission check
 * shows nothing.
 */
package app.report.ui

import util.NavigationHelper
import app.report.model.ReportInfo
import com.welteno.apps.chtiruwssp.ui.report.ReportDashboardFragment

class ReportDownloadLambda(private val fragment: ReportDashboardFragment) :
        (ReportInfo, Int) -> Unit {
    override fun invoke(
        reportInfo: ReportInfo,
        position: Int,
    ) {
        reportInfo.fileUrl.takeUnless {
            it.isNullOrEmpty()
        }?.also {
            if (fragment.checkStoragePermission()) {
                val link = "https://portal.example/$it"
                val result = fragment.downloadFile(link)
                fragment.downloadId = result
                if (result > 0) NavigationHelper.showSnackbar(
                        fragment.binding!!.parent,
                        "Downloading file"
                )
            }
        }
                ?: NavigationHelper.showSnackbar(fragment.binding!!.parent, "Download url not found")
    }
}
