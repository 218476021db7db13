/*
 * Opens records read-only and checks what each account sees. As the engineer, the first record
 * shows its fields filled and disabled, one image, both action layouts hidden and one
 * recommendation with its author. After going back, record 2 shows two images, actionLayout2 and
 * the empty-recommendation view. As the field account, record 2 shows its details but neither
 * actionLayout2 nor the recommendations section.
 */
package com.welteno.apps.chtiruwssp.ui.my_acquisition

import android.view.View
import com.welteno.apps.chtiruwssp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A server record shown read-only, with its images, its recommendations and the buttons its
 * permissions allow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MyDataAcquisitionShowTest : MyDataAcquisitionScreen() {

    @Test
    fun showDisplaysTheRecordAndThePermittedSections() {
        openAs("engineer@example.com", "engineer123")
        val form = openRow("2024-06-10", R.id.viewButton).binding!!

        assertEquals(
            listOf("Bandarban", "Water treatment plant", "Foundation", "22.1953,92.2184", "Clarifier foundation cast"),
            listOf(form.pourashavaDropDown, form.packageDropDown, form.indicatorDropDown, form.gps, form.details).map { it.text.toString() }
        )
        // Read-only is checked on three fields; any one still enabled fails the test.
        assertFalse(form.details.isEnabled || form.gps.isEnabled || form.pourashavaDropDown.isEnabled)
        assertEquals(1, form.recyclerView.adapter!!.itemCount)
        // Both layouts are hidden here, yet actionLayout2 shows for record 2 to the same account,
        // so the buttons depend on the record as well as the account.
        assertEquals(View.GONE, form.actionLayout1.visibility)
        assertEquals(View.GONE, form.actionLayout2.visibility)
        assertEquals(View.VISIBLE, form.recommendationsLayout.visibility)
        assertEquals(listOf("Good progress"), items(form.recyclerViewRecommendation, R.id.comment))
        assertEquals(listOf("Karim Ahmed"), items(form.recyclerViewRecommendation, R.id.name))
        assertEquals(View.GONE, form.recommendationEmptyView.visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        // Also waits for rows, because openRow searches the list's attached rows at once.
        waitFor { screen() is MyDataAcquisitionFragment && rows().isNotEmpty() }
        val record2 = openRow("2024-07-02", R.id.viewButton).binding!!
        assertEquals(2, record2.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, record2.actionLayout2.visibility)
        assertEquals(View.VISIBLE, record2.recommendationEmptyView.visibility)
    }

    @Test
    fun fieldUserSeesNeitherDecisionButtonsNorRecommendations() {
        openAs("field@example.com", "field123")
        val form = openRow("2024-07-02", R.id.viewButton).binding!!
        assertEquals("First lot of meters received", form.details.text.toString())
        assertEquals(View.GONE, form.actionLayout2.visibility)
        assertEquals(View.GONE, form.recommendationsLayout.visibility)
    }
}
