/*
 * Both tests log in as the engineer account, open a record's read-only view and press a decision
 * button. The change only reaches the server after confirm() presses the dialog's positive button.
 * Success is read from the toast, the return to the list and the record as the server holds it.
 */
package com.welteno.apps.chtiruwssp.ui.my_acquisition

import com.welteno.apps.chtiruwssp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Approving and deleting a server record, each after its confirmation dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MyDataAcquisitionDecisionTest : MyDataAcquisitionScreen() {

    @Test
    fun approveAfterConfirmationApprovesTheRecord() {
        openAs("engineer@example.com", "engineer123")
        openRow("2024-07-02", R.id.viewButton).binding!!.approveBtn.performClick()
        idle()
        // Checked before confirming: the click alone must leave is_publish at 0.
        assertEquals(0, record(2)!!.get("is_publish").asInt)
        confirm()

        waitFor { screen() is MyDataAcquisitionFragment }
        assertEquals("Approved successfully", toast())
        assertEquals(1, record(2)!!.get("is_publish").asInt)
    }

    @Test
    fun deleteAfterConfirmationRemovesTheRecord() {
        openAs("engineer@example.com", "engineer123")
        openRow("2024-08-15", R.id.viewButton).binding!!.deleteBtn.performClick()
        confirm()

        waitFor { screen() is MyDataAcquisitionFragment }
        assertEquals("Deleted successfully", toast())
        assertNull(record(3))
    }
}
