/*
 * Starts HomeActivity with a stored session for user 7 and an empty drawer menu, then waits until
 * the dashboard grid shows tiles and the package list is cached in preferences. tap finds a tile
 * by its title among the attached grid children and clicks it. The tests check the user name in
 * the header, the first four tiles, where tiles navigate to, and the About text.
 */
package com.welteno.apps.chtiruwssp.ui.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welteno.apps.chtiruwssp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import util.NavigationHelper
import testutil.StandInTest

/**
 * The dashboard's tiles and cached packages, where a tile leads, and About.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardTest : StandInTest() {

    private lateinit var home: HomeActivity

    @Before
    fun openHome() {
        storeSession("Rahim Uddin", "[]")
        server.session("field@example.com")
        home = launchHome()
        // The tiles and the cached package list come from separate results, so the wait covers
        // both.
        waitFor("the tiles") { tiles().isNotEmpty() && NavigationHelper.pref.contains("allPackagesListsData") }
    }

    private fun grid() = home.findViewById<RecyclerView>(R.id.recyclerView)

    private fun tiles() = (0 until grid().childCount).map { grid().getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }

    private fun tap(name: String) {
        // indexOf gives -1 for a title that is not on screen; getChildAt then returns null and the
        // click throws.
        grid().getChildAt(tiles().indexOf(name)).performClick()
        idle()
    }

    @Test
    fun dashboardShowsTheTilesAndStoresThePackages() {
        assertEquals("Rahim Uddin", home.findViewById<TextView>(R.id.userName).text.toString())
        // take(4) compares only the leading tiles, so tiles added after these do not affect the
        // test.
        assertEquals(listOf("About App", "Procurement", "Progress", "Drawing Design"), tiles().take(4))
        assertTrue(NavigationHelper.pref.getString("allPackagesListsData", "")!!.contains("Water meters"))
    }

    @Test
    fun tilesOpenTheirScreens() {
        tap("Progress")
        // Progress only shows a toast and leaves the dashboard as the current destination.
        assertEquals("Under Development", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.nav_dashboard, home.navController.currentDestination!!.id)

        tap("Drawing Design")
        val entry = home.navController.currentBackStackEntry!!
        assertEquals(R.id.nav_packageSelection, entry.destination.id)
        // Drawing Design passes dashboard id 4 and its title with " Dashboard" added.
        assertEquals(4, entry.arguments!!.getInt("dashboardId"))
        assertEquals("Drawing Design Dashboard", entry.arguments!!.getString("title"))
    }

    @Test
    fun aboutShowsItsText() {
        tap("About App")
        assertEquals(R.id.nav_about, home.navController.currentDestination!!.id)
        // The About text is filled after the screen loads, so the test waits for it before
        // comparing.
        waitFor("the about text") { home.findViewById<TextView>(R.id.body).text.isNotEmpty() }
        assertEquals(home.getString(R.string.about_text), home.findViewById<TextView>(R.id.body).text.toString())
        assertEquals(android.view.View.GONE, home.findViewById<android.view.View>(R.id.progressBar).visibility)
    }
}
