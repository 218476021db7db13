/*
 * Walks from the home screen by tapping visible text, first the monitoring tile and then a package
 * row, and checks the details screen's title, fields and progress table. It then goes back and
 * opens a package whose table is hidden and whose missing dates show as N/A. That package's
 * Package File button navigates to nav_report with dashboardId 0, the package id 15 and a title,
 * and the report shows its no-data text.
 */
package com.welteno.apps.chtiruwssp.ui.package_dashboard

import android.view.View
import android.widget.TextView
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity
import com.welteno.apps.chtiruwssp.ui.home.launchHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.Screen
import testutil.StandInTest

/**
 * A package's details and rows; a package without rows offers its report instead.
 */
@RunWith(RobolectricTestRunner::class)
class PackageDetailsTest : StandInTest() {

    /**
     * Lets field reads take only a view id; it fails if no TextView has that id.
     */
    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun detailsShowTheFieldsAndRowsAndAnEmptyPackageOpensItsReport() {
        val home = launchHome()
        Screen.waitFor(home) { "Monitoring and Supervision" in Screen.texts(home) }
        Screen.tap(home, "Monitoring and Supervision")
        Screen.waitFor(home) { "CTIR/W-01 - Water treatment plant" in Screen.texts(home) }
        Screen.tap(home, "CTIR/W-01 - Water treatment plant")
        Screen.waitFor(home) { "Physical progress" in Screen.texts(home) }

        assertEquals("Package: CTIR/W-01", home.supportActionBar!!.title)
        assertEquals(
            listOf("Water treatment plant", "HOPE", "Works", "2023-08-10", "2023-11-20", "2025-06-30", "OTM", "1", "Lot"),
            listOf(R.id.packageName, R.id.approvingAuthority, R.id.componentName, R.id.dateTender, R.id.dateContract,
                R.id.dateCompletion, R.id.procurementMethod, R.id.quantity, R.id.unit).map { home.text(it) }
        )
        assertEquals(
            listOf("Contract value", "420.00 Lakh", "Physical progress", "45%"),
            Screen.texts(home.findViewById<View>(R.id.tableViewLayout))
        )
        // The file button is hidden while the package has table rows; the second package, which
        // has none, offers it.
        assertFalse(home.findViewById<View>(R.id.fileBtn).isShown)

        home.onBackPressedDispatcher.onBackPressed()
        Screen.waitFor(home) { "CTIR/W-03 - Drainage network" in Screen.texts(home) }
        Screen.tap(home, "CTIR/W-03 - Drainage network")
        Screen.waitFor(home) { home.text(R.id.packageName) == "Drainage network" }
        // Both the completion and contract dates are missing for this package and each reads N/A.
        assertEquals(listOf("N/A", "N/A", "2024-09-01"), listOf(R.id.dateCompletion, R.id.dateContract, R.id.dateTender).map { home.text(it) })
        assertFalse(home.findViewById<View>(R.id.tableViewLayout).isShown)

        Screen.tap(home, "Package File")
        val entry = home.navController.currentBackStackEntry!!
        // The tap navigates to the report destination rather than opening a file directly.
        assertEquals(R.id.nav_report, entry.destination.id)
        assertEquals(listOf(0, 15, "Package Report"), listOf("dashboardId", "id", "title").map { entry.arguments!!.get(it) })
        Screen.waitFor(home) { "No data found" in Screen.texts(home) }
        assertEquals("Package Report", home.supportActionBar!!.title)
    }
}
