/*
 * Checks the package selection screen reached from the dashboard tiles. It covers the three
 * sections filled from the server's package list, the empty view shown when the server cannot be
 * reached, and where tapping a package leads. openTile taps a tile by its text and waits until the
 * first package appears. section reads the texts of one grid, and assertDestination compares the
 * current back stack entry and its arguments with expected values.
 */
package com.welteno.apps.chtiruwssp.ui.design

import android.view.View
import androidx.core.os.bundleOf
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
 * The three package grids from the server, and where a package leads.
 */
@RunWith(RobolectricTestRunner::class)
class PackageSelectionTest : StandInTest() {

    private lateinit var home: HomeActivity

    private fun openHome() {
        home = launchHome()
    }

    private fun openTile(name: String) {
        // The tile text is present only once the dashboard has loaded.
        Screen.waitFor(home) { name in Screen.texts(home) }
        Screen.tap(home, name)
        // Waits for the only package in the Goods grid, which shows that the package list has
        // arrived.
        Screen.waitFor(home) { "CTIR/G-01 - Water meters" in Screen.texts(home) }
    }

    private fun section(id: Int) = Screen.texts(home.findViewById<View>(id))

    private fun assertDestination(id: Int, vararg args: Pair<String, Any>) {
        val entry = home.navController.currentBackStackEntry!!
        assertEquals(id, entry.destination.id)
        // The key is passed as the assertion message, so a failure names the argument that
        // differed.
        for ((key, value) in args) assertEquals(key, value, entry.arguments!!.get(key))
    }

    @Test
    fun gridsShowTheServersPackagesByType() {
        openHome()
        openTile("Monitoring and Supervision")

        assertEquals("Monitoring and Supervision", home.supportActionBar!!.title)
        assertEquals(listOf("Goods", "CTIR/G-01 - Water meters"), section(R.id.goods))
        assertEquals(
            listOf(
                "Works", "CTIR/W-01 - Water treatment plant", "CTIR/W-02 - Faecal sludge treatment plant",
                "CTIR/W-03 - Drainage network"
            ),
            section(R.id.work)
        )
        assertEquals(listOf("Services", "CTIR/S-01 - Design and supervision consultancy"), section(R.id.service))
    }

    @Test
    fun emptyViewShowsTheMessageWhenTheServerCannotBeReached() {
        // Points the API at a port where nothing listens, so requests fail; the finally block
        // restores the server's URL for later tests.
        System.setProperty("api.base.url", "http://127.0.0.1:1/api/service/")
        try {
            openHome()
            // Navigates straight to the screen with the arguments a tile would pass, skipping the
            // dashboard.
            home.navController.navigate(R.id.nav_action_dashboard_packageSelection, bundleOf("dashboardId" to 8, "title" to "Monitoring and Supervision"))
            Screen.waitFor(home) { "Sorry, please check your internet connection" in Screen.texts(home) }
            assertFalse(home.findViewById<View>(R.id.packageCard).isShown)
            assertFalse(home.findViewById<View>(R.id.progressBar).isShown)
        } finally {
            System.setProperty("api.base.url", server.baseUrl())
        }
    }

    @Test
    fun packageOpensItsDetailsOnDashboard8AndItsReportElsewhere() {
        openHome()
        openTile("Monitoring and Supervision")
        Screen.tap(home, "CTIR/W-01 - Water treatment plant")
        // On dashboard 8 a package opens its details, with the package id and the short name
        // before the dash.
        assertDestination(R.id.nav_packageDetails, "dashboardId" to 8, "id" to 12, "name" to "CTIR/W-01")

        // The first back goes from details to the package selection, and the second back goes to
        // the dashboard.
        home.onBackPressedDispatcher.onBackPressed()
        home.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
        openTile("Drawing Design")
        Screen.tap(home, "CTIR/W-01 - Water treatment plant")
        // Another dashboard, 4 here, opens the report instead, titled with the tile's name plus
        // Report.
        assertDestination(R.id.nav_report, "dashboardId" to 4, "id" to 12, "title" to "Drawing Design Report")
        // The report list loads after navigation, so the test waits for its entry.
        Screen.waitFor(home) { "WTP general layout" in Screen.texts(home) }
        assertEquals("Drawing Design Report", home.supportActionBar!!.title)
    }
}
