/*
 * Checks a report row's file from start to end. A row whose file is not in the public
 * Downloads/CHTIRUWSSP folder asks to download it, and the request goes to the DownloadManager.
 * The completion broadcast then leads to an Open that views the file through the app's
 * FileProvider. The fragment's downloadId ties these steps together, because the test reads each
 * request by it and builds the completion broadcast from it. Once the test writes a file into the
 * folder itself, the same row offers to open that file instead.
 */
package com.welteno.apps.chtiruwssp.ui.report

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.RecyclerView
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.launchHome
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import testutil.Screen
import testutil.StandInTest

/**
 * A row's file is downloaded into Downloads/CHTIRUWSSP, and opened when it is there.
 */
@RunWith(RobolectricTestRunner::class)
class ReportFileTest : StandInTest() {

    @Test
    fun rowFileIsDownloadedAndOpenedThroughTheFileProvider() {
        // Without this mapping the pdf extension has no MIME type under Robolectric, and the
        // opened intent could not carry application/pdf.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        // As on a device, the public Download folder lies in the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val home = launchHome()
        Screen.waitFor(home) { "Report" in Screen.texts(home) }
        Screen.tap(home, "Report")
        Screen.waitFor(home) { "CTIR/W-01 - Water treatment plant" in Screen.texts(home) }
        Screen.tap(home, "CTIR/W-01 - Water treatment plant")
        Screen.waitFor(home) { "Monthly progress May 2024" in Screen.texts(home) }
        val downloads = shadowOf(home.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The report fragment is the first child of the primary navigation fragment, and its
        // downloadId names the request it enqueued most recently.
        val report = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as ReportDashboardFragment

        Screen.tap(home, "Monthly progress May 2024")
        assertTrue("File not found in sdcard, do you want to download now?" in Screen.texts(home))
        Screen.tap(home, "Download")
        // The same file name, progress-2024-05.pdf, ends both the request URL and the destination
        // path.
        val request = shadowOf(downloads.getRequest(report.downloadId))
        assertEquals("https://portal.example/reports/overall/progress-2024-05.pdf", request.uri.toString())
        assertTrue(request.destination.path!!.endsWith("/Download/CHTIRUWSSP/progress-2024-05.pdf"))

        val rows = home.findViewById<RecyclerView>(R.id.recyclerView)
        // The second row's own download button enqueues the June file, so the request count
        // reaches 2 and downloadId now points at that request.
        rows.getChildAt(1).findViewById<View>(R.id.downloadBtn).performClick()
        Screen.idle()
        assertEquals(2, downloads.requestCount)
        assertEquals("https://portal.example/reports/overall/progress-2024-06.pdf", shadowOf(downloads.getRequest(report.downloadId)).uri.toString())
        assertTrue("Downloading file" in Screen.texts(home))
        // The broadcast carries the fragment's current downloadId, as the system would send it for
        // that request.
        home.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, report.downloadId))
        Screen.waitFor(home) { "Download Completed. File location sdcard/Download/CHTIRUWSSP" in Screen.texts(home) }
        Screen.tap(home, "Open")
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The content URI maps the Download folder to the provider's downloads path and keeps the
        // CHTIRUWSSP folder and the file name.
        assertEquals("content://com.welteno.apps.chtiruwssp.fileprovider/downloads/CHTIRUWSSP/progress-2024-06.pdf", opened.data.toString())
        assertEquals("application/pdf", opened.type)

        // The test writes the May file itself so that the row finds it on disk. mkdirs returns
        // false when the folder already exists, which is why isDirectory is also checked.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "CHTIRUWSSP")
        assertTrue(folder.mkdirs() || folder.isDirectory)
        File(folder, "progress-2024-05.pdf").writeText("%PDF")
        Screen.tap(home, "Monthly progress May 2024")
        assertTrue("Open file from sdcard" in Screen.texts(home))
        Screen.tap(home, "Open")
        assertEquals(
            "content://com.welteno.apps.chtiruwssp.fileprovider/downloads/CHTIRUWSSP/progress-2024-05.pdf",
            shadowOf(home).nextStartedActivity.data.toString()
        )
    }
}
