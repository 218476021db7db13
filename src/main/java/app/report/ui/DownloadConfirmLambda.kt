/*
 * View click handler that downloads filePath only if the fragment's storage permission check
 * passes, keeping the returned download id.
 */
package app.report.ui

import android.view.View
import com.welteno.apps.chtiruwssp.ui.report.ReportDashboardFragment

class DownloadConfirmLambda(
    private val fragment: ReportDashboardFragment,
    private val filePath: String,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (fragment.checkStoragePermission()) fragment.downloadId = fragment.downloadFile(link = filePath)
    }
}
