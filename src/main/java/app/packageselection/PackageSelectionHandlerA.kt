/*
 * Click callback matching PackageAdapter.onPackageClick that opens package details when the
 * fragment's dashboardId is 8 and the report for any other value, ignoring position.
 */
package app.packageselection

import com.welteno.apps.chtiruwssp.ui.design.PackageSelectionFragment
import design.DesignData

class PackageSelectionHandlerA(private val fragment: PackageSelectionFragment) :
    Function2<DesignData, Int, Unit> {

    override fun invoke(model: DesignData, position: Int) {
        if (fragment.dashboardId == 8) {
            fragment.navigateToPackageDetails(model)
        } else {
            fragment.navigateToReport(model)
        }
    }
}
