/*
 * Opens record 2 as the engineer account and adds a recommendation through AddRecommendationSheet,
 * found among the form's child fragments. A comment of only spaces is refused with a toast and
 * leaves the record's recommend array empty. A padded comment is stored and listed trimmed.
 */
package com.welteno.apps.chtiruwssp.ui.my_acquisition

import app.acquisition.AddRecommendationSheet
import com.welteno.apps.chtiruwssp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Adding a recommendation through the bottom sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MyDataAcquisitionRecommendTest : MyDataAcquisitionScreen() {

    @Test
    fun recommendationAddedAppearsOnTheRecord() {
        openAs("engineer@example.com", "engineer123")
        val form = openRow("2024-07-02", R.id.viewButton)
        form.binding!!.addRecommendationBtn.performClick()
        idle()
        val sheet = form.childFragmentManager.fragments.filterIsInstance<AddRecommendationSheet>().single()
        val input = sheet.binding!!

        input.recommendationET.setText("   ")
        input.saveBtn.performClick()
        idle()
        assertEquals("Write recommendation", toast())
        // The refusal must not reach the server: the recommend array stays at size 0.
        assertEquals(0, record(2)!!.getAsJsonArray("recommend").size())

        input.recommendationET.setText(" Fix the meter seals ")
        input.saveBtn.performClick()
        // Waits until the comment appears in the form's recommendation list, then checks the
        // toast, the list and the server copy.
        waitFor { items(form.binding!!.recyclerViewRecommendation, R.id.comment).isNotEmpty() }
        assertEquals("Recommendation added successfully", toast())
        assertEquals(listOf("Fix the meter seals"), items(form.binding!!.recyclerViewRecommendation, R.id.comment))
        assertEquals("Fix the meter seals", record(2)!!.getAsJsonArray("recommend")[0].asJsonObject.get("comment").asString)
    }
}
