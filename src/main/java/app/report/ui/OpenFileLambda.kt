/*
 * Click handler that asks the fragment to open the fixed file path it was built with.
 */
package app.report.ui

import android.view.View
import com.welteno.apps.chtiruwssp.ui.report.ReportDashboardFragment

class OpenFileLambda(
    private val fragment: ReportDashboardFragment,
    private val filePath: String,
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.openFile(filePath)
    }
}
