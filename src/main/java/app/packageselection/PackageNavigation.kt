package app.packageselection

import com.welteno.apps.chtiruwssp.ui.design.PackageSelectionFragment
import design.DesignData

/*
 * The package selection screen's navigation as the click handlers call it: on the fragment.
 */

fun PackageSelectionFragment.navigateToPackageDetails(data: DesignData): Unit =
    PackageSelectionFragment.navigateToPackageDetails(this, data)

fun PackageSelectionFragment.navigateToReport(data: DesignData): Unit = PackageSelectionFragment.navigateToReport(this, data)
