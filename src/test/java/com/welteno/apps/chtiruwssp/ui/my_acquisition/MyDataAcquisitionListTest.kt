/*
 * Opens the list as the field account and compares the text from rows(), where " edit" marks rows
 * whose Edit button shows. A date range is set through the real DatePickerDialog and applied with
 * searchBtn. The range is then narrowed until nothing matches and the empty view shows. clearBtn
 * restores all three rows and blanks the from field.
 */
package com.welteno.apps.chtiruwssp.ui.my_acquisition

import android.app.DatePickerDialog
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The list of the user's records on the server, and its date filter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MyDataAcquisitionListTest : MyDataAcquisitionScreen() {

    @Test
    fun listShowsTheUsersRecordsAndTheDateFilterNarrowsIt() {
        val screen = openAs("field@example.com", "field123")
        val all = listOf("Drying beds 2024-08-15 edit", "Meters delivered 2024-07-02 edit", "Foundation 2024-06-10")
        assertEquals(all, rows())

        // The default arguments pick month index 6 and day 1; months start at 0, so the field
        // reads month 07.
        pickDate { screen.binding!!.fromDateTV.performClick() }
        pickDate(2024, 6, 31) { screen.binding!!.toDateTV.performClick() }
        assertEquals(listOf("2024-07-01", "2024-07-31"), listOf(screen.binding!!.fromDateTV.text.toString(), screen.binding!!.toDateTV.text.toString()))
        screen.binding!!.searchBtn.performClick()
        // The search reloads asynchronously, so the test waits for the row count before comparing
        // the text.
        waitFor { rows().size == 1 }
        assertEquals(listOf("Meters delivered 2024-07-02 edit"), rows())

        pickDate(2024, 8, 1) { screen.binding!!.fromDateTV.performClick() }
        screen.binding!!.searchBtn.performClick()
        waitFor { rows().isEmpty() && screen.binding!!.emptyView.isShown }

        screen.binding!!.clearBtn.performClick()
        waitFor { rows().size == 3 }
        assertEquals(all, rows())
        assertEquals("", screen.binding!!.fromDateTV.text.toString())
    }

    /** The user opens a date field's picker and sets a date (month from 0). */
    private fun pickDate(year: Int = 2024, month: Int = 6, day: Int = 1, open: () -> Unit) {
        open()
        // updateDate followed by the positive button runs the dialog's own listener, the same path
        // a user's pick takes.
        val dialog = latestDialog() as DatePickerDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }
}
