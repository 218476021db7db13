/*
 * Drives the home screen through its report screens against the test server and checks what the
 * category list and the row list show. openHome launches the home activity before each test and
 * waits for its Report entry. Each step then taps a shown text through Screen and waits for the
 * expected text, because server answers reach the main looper from other threads. categories and
 * rows reduce the two lists to their visible texts, so the assertions compare plain string lists
 * in layout order.
 */
package com.welteno.apps.chtiruwssp.ui.report

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity
import com.welteno.apps.chtiruwssp.ui.home.launchHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testutil.Screen
import testutil.StandInTest

/**
 * Each report mode's categories and rows; category, date and clear.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDashboardTest : StandInTest() {

    /**
     * Assigned by openHome before every test.
     */
    private lateinit var home: HomeActivity

    @Before
    fun openHome() {
        home = launchHome()
        Screen.waitFor(home) { "Report" in Screen.texts(home) }
    }

    /**
     * Each category shows its name and then its count, so the list reads as pairs such as Progress
     * Report, 2.
     */
    private fun categories() = Screen.texts(home.findViewById<View>(R.id.recyclerViewCategory))

    /**
     * Keeps the second of every three texts, so it assumes each row shows exactly three texts with
     * the title second. A row with fewer texts would shift the grouping of every row after it.
     */
    private fun rows() = Screen.texts(home.findViewById<View>(R.id.recyclerView)).chunked(3).map { it[1] }

    private fun openOverallReport() {
        Screen.tap(home, "Report")
        Screen.waitFor(home) { "CTIR/W-01 - Water treatment plant" in Screen.texts(home) }
        Screen.tap(home, "CTIR/W-01 - Water treatment plant")
        Screen.waitFor(home) { "Monthly progress May 2024" in Screen.texts(home) }
    }

    /**
     * Idles once after all the presses so that the popped screens have settled before the next
     * tap.
     */
    private fun back(times: Int) {
        repeat(times) { home.onBackPressedDispatcher.onBackPressed() }
        Screen.idle()
    }

    @Test
    fun eachModeShowsItsCategoriesAndRows() {
        openOverallReport()
        assertEquals(listOf("Progress Report", "2", "Financial Report", "1", "Safeguard Report", "0"), categories())
        assertEquals(listOf("Monthly progress May 2024", "Monthly progress June 2024"), rows())

        // The GIS Dashboard entry has to be shown again after two presses back from the report
        // rows.
        back(2)
        Screen.tap(home, "GIS Dashboard")
        Screen.waitFor(home) { "Bandarban water supply network" in Screen.texts(home) }
        assertEquals("GIS Dashboard", home.supportActionBar!!.title)
        assertEquals(listOf("Water Supply Map", "1", "Drainage Map", "1"), categories())
        assertEquals(listOf("Bandarban water supply network"), rows())

        back(1)
        Screen.tap(home, "Drawing Design")
        Screen.waitFor(home) { "CTIR/W-01 - Water treatment plant" in Screen.texts(home) }
        Screen.tap(home, "CTIR/W-01 - Water treatment plant")
        Screen.waitFor(home) { "WTP general layout" in Screen.texts(home) }
        assertEquals(listOf("WTP general layout", "WTP progress June 2024"), rows())
        // In Drawing Design mode the rows come without the category list or the filter, so both
        // views have to be hidden.
        assertFalse(home.findViewById<View>(R.id.recyclerViewCategory).isShown)
        assertFalse(home.findViewById<View>(R.id.filterLayout).isShown)
    }

    @Test
    fun categoryAndDatePickTheRowsAndClearReturnsToAll() {
        openOverallReport()

        home.findViewById<View>(R.id.dateTV).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so 4 is May and the field should read 2024-05-31.
        picker.updateDate(2024, 4, 31)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.idle()
        assertEquals("2024-05-31", home.findViewById<TextView>(R.id.dateTV).text.toString())
        Screen.tap(home, "Search")
        // Only the May row has that date, so Search narrows the two rows to one.
        Screen.waitFor(home) { rows() == listOf("Monthly progress May 2024") }

        home.findViewById<View>(R.id.clearBtn).performClick()
        Screen.waitFor(home) { rows() == listOf("Monthly progress May 2024", "Monthly progress June 2024") }
        // Clear empties the date field as well as bringing back every row.
        assertEquals("", home.findViewById<TextView>(R.id.dateTV).text.toString())

        Screen.tap(home, "Financial Report")
        Screen.waitFor(home) { rows() == listOf("Financial statement FY24") }
        Screen.tap(home, "Safeguard Report")
        // Safeguard has a count of 0, and the rows have to stay as they were. waitFor cannot check
        // that nothing changes, so the test sleeps to let any server answer arrive and then idles
        // the looper once to run it.
        Thread.sleep(300)
        Screen.idle()
        assertEquals(listOf("Financial statement FY24"), rows())
    }
}
