/*
 * Row click handler that checks whether a report's file already exists on local storage and offers
 * the matching action. It builds the portal link from fileUrl and takes the link's last path
 * segment as the file name. It then looks for that name under the public Downloads directory,
 * inside an app-named folder. An existing file gets an indefinite Open snackbar wired to
 * OpenFileLambda. A missing one gets a Download snackbar wired to DownloadConfirmLambda with the
 * same link.
 */
package app.report.ui

import android.net.Uri
import android.os.Environment
import util.NavigationHelper
import app.report.model.ReportInfo
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.report.ReportDashboardFragment
import com.google.android.material.snackbar.Snackbar
import java.io.File

class ReportItemClickLambda(private val fragment: ReportDashboardFragment) :
        (ReportInfo, Int) -> Unit {
    override fun invoke(
        reportInfo: ReportInfo,
        position: Int,
    ) {
        reportInfo.fileUrl.takeUnless {
            it.isNullOrEmpty()
        }?.let {
            var link = "https://portal.example/$it"
            try {
                // For example, fileUrl reports/a.pdf gives the name a.pdf and the path
                // Downloads/folder/a.pdf.
                val name = Uri.parse(link).lastPathSegment
                val downloadDir =
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                        ).absolutePath
                val reportFolder = fragment.requireContext().getString(R.string.app_name_folder)
                val filePath = "$downloadDir/$reportFolder/$name"
                val file = File(filePath)
                // Both snackbars use LENGTH_INDEFINITE, so they stay until the user acts or
                // dismisses them.
                if (!file.exists()) {
                    NavigationHelper.showSnackbarWithAction(
                            fragment.binding!!.parent,
                            "File not found in sdcard, do you want to download now?",
                            length = Snackbar.LENGTH_INDEFINITE,
                            actionText = "Download",
                            action = DownloadConfirmLambda(fragment, link)
                    )
                            .show()
                } else {
                    NavigationHelper.showSnackbarWithAction(
                            fragment.binding!!.parent,
                            "Open file from sdcard",
                            length = Snackbar.LENGTH_INDEFINITE,
                            actionText = "Open",
                            action = OpenFileLambda(fragment, filePath)
                    )
                            .show()
                }
            } catch (ex: Exception) {
                // Any exception while resolving the path or building the snackbar is printed and
                // reported with a generic message.
                ex.printStackTrace()
                NavigationHelper.showSnackbar(
                        fragment.binding!!.parent,
                        "Something went wrong when viewing file, try again later"
                )
            }
        }
                ?: NavigationHelper.showSnackbar(fragment.binding!!.parent, "Url not found")
    }
}
