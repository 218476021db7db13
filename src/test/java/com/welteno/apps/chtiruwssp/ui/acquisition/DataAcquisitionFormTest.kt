/*
 * Drives the new-record form through the helpers of DataAcquisitionScreen. The list's floating
 * button opens the form, and locate, pick and takePhoto act as the device and the user; saving
 * returns to the list. One test saves a complete record and checks both the database row of user 7
 * and the list row. The other presses save after each field is filled and reads the toast, which
 * names the first field still missing. It also checks that each dropdown offers only entries
 * belonging to the choice above it.
 */
package com.welteno.apps.chtiruwssp.ui.acquisition

import com.welteno.apps.chtiruwssp.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The new-record form: dropdowns, GPS, camera, validation, and the saved record in the list.
 */
@RunWith(RobolectricTestRunner::class)
class DataAcquisitionFormTest : DataAcquisitionScreen() {

    @Test
    fun newRecordIsStoredAndListed() {
        val list = openList()
        // The session from startSession has no saved records, so the list starts empty.
        assertEquals(emptyList<String>(), rows())
        list.binding.fab.performClick()
        waitFor { screen() is DataAcquisitionUpsertFragment }
        val form = form().binding!!
        // The GPS field fills from LocationViewModel's current location, so a fix has to arrive
        // before the assertion below reads the field.
        locate(22.1953, 92.2184)
        assertEquals("22.1953, 92.2184", form.gps.text.toString())
        pick(form.pourashavaDropDown, "Khagrachari")
        pick(form.packageDropDown, "Faecal sludge treatment plant")
        pick(form.indicatorDropDown, "Drying beds")
        form.details.setText("Beds 1-4 plastered")
        takePhoto()
        form.saveBtn.performClick()

        // Saving goes back to the list, which then loads its rows, so waiting only for the list
        // fragment could read it before the new row is bound.
        waitFor { screen() is DataAcquisitionListFragment && rows().isNotEmpty() }
        assertEquals("Successfully saved to database", toast())
        // getAllByUserId(7) uses the id that logIn stored; single() also proves that the save
        // inserted exactly one record.
        val saved = runBlocking { dao.getAllByUserId(7) }.single()
        // The saved ids are the ones the cached package data attaches to the picked names, not
        // anything typed into the form.
        assertEquals(listOf(2, 13, 105), listOf(saved.upazilaId, saved.packageId, saved.titleId))
        assertEquals(listOf("Khagrachari", "Faecal sludge treatment plant", "22.1953, 92.2184", "Beds 1-4 plastered"),
            listOf(saved.upazilaName, saved.packageName, saved.gps, saved.details))
        // A row shows the indicator title and then the save day, so the expected text is the title
        // plus today in the same format.
        assertEquals(listOf("Drying beds " + java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())), rows())
    }

    @Test
    fun saveRefusesEachMissingFieldAndDropdownsNarrow() {
        openList().binding.fab.performClick()
        waitFor { screen() is DataAcquisitionUpsertFragment }
        val form = form().binding!!
        // save() returns the latest toast, which stays until a newer one is shown, so each
        // assertion below depends on every refusal raising its own toast.
        fun save(): String? { form.saveBtn.performClick(); idle(); return toast() }

        assertEquals(listOf("Bandarban", "Khagrachari"), entries(form.pourashavaDropDown))
        // With nothing picked, the pourashava check fails first, so the order of the checks
        // decides which message appears.
        assertEquals("Select Pourashava", save())
        pick(form.pourashavaDropDown, "Bandarban")
        assertEquals(listOf("Water meters", "Water treatment plant"), entries(form.packageDropDown))
        assertEquals("Select package", save())
        pick(form.packageDropDown, "Water treatment plant")
        assertEquals(listOf("Foundation", "Clear water reservoir"), entries(form.indicatorDropDown))
        assertEquals("Select Indicator", save())
        // Changing the pourashava clears the package and indicator texts and refills the package
        // list from the new choice.
        pick(form.pourashavaDropDown, "Khagrachari")
        assertEquals(listOf("", ""), listOf(form.packageDropDown.text.toString(), form.indicatorDropDown.text.toString()))
        assertEquals(listOf("Faecal sludge treatment plant", "Design and supervision consultancy"), entries(form.packageDropDown))
        pick(form.packageDropDown, "Design and supervision consultancy")
        assertEquals(listOf("Site supervision"), entries(form.indicatorDropDown))
        pick(form.indicatorDropDown, "Site supervision")
        // All three dropdowns are set now, so the next missing value is the location.
        assertEquals("Retry gps location", save())
        locate(22.19, 92.21)
        assertEquals("Write Description", save())
        // Details that are only whitespace are refused in the same way as empty details.
        form.details.setText("   ")
        assertEquals("Write Description", save())
        form.details.setText("Site visit")
        assertEquals("Add image", save())
        // After every refusal the form stays the current destination: nothing was saved and there
        // was no navigation.
        assertEquals(R.id.upsertDataFragment, activity.navController.currentDestination!!.id)
    }
}
