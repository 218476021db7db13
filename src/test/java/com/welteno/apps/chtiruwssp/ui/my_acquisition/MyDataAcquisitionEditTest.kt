/*
 * Edits record 2 as the field account. The form must load the record's saved fields and its two
 * server images, and then a photo is taken and images are removed before saving. Saving queues a
 * DataUploadWorker tagged with its class name. The test releases it by marking its constraints met
 * through the WorkManager test driver, and only then does the server record change.
 */
package com.welteno.apps.chtiruwssp.ui.my_acquisition

import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.services.DataUploadWorker
import com.welteno.apps.chtiruwssp.ui.home.deviceCamera
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Editing a server record: the form filled from the server, pictures taken and removed, saved through the upload worker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MyDataAcquisitionEditTest : MyDataAcquisitionScreen() {

    @Test
    fun editSavedThroughTheWorkerChangesTheServersRecord() {
        deviceCamera()
        openAs("field@example.com", "field123")
        val form = openRow("2024-07-02", R.id.editButton).binding!!
        assertEquals(listOf("Bandarban", "Water meters", "Meters delivered", "22.1960,92.2170"),
            listOf(form.pourashavaDropDown, form.packageDropDown, form.indicatorDropDown, form.gps).map { it.text.toString() })
        // Both items come from the server record.
        assertEquals(2, form.recyclerView.adapter!!.itemCount)

        // A picture just taken comes after the server images: removing it drops no server image's id.
        takePhoto()
        fun remove(position: Int) {
            form.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.remove).performClick()
            idle()
        }
        // After takePhoto there are three items: index 2 drops the new photo, then index 0 drops
        // the first server image, leaving one.
        remove(2)
        remove(0)
        assertEquals(1, form.recyclerView.adapter!!.itemCount)

        // The padding is deliberate; the saved description is expected trimmed.
        form.details.setText("  All 2500 meters received  ")
        form.saveEditBtn.performClick()
        idle()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val work = WorkManager.getInstance(context).getWorkInfosByTag(DataUploadWorker::class.java.name).get().single()
        // Until its constraints are met the queued work does not run, so the form would not return
        // to the list.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)

        waitFor { screen() is MyDataAcquisitionFragment }
        assertEquals("Data updated successfully", toast())
        val record = record(2)!!
        assertEquals("All 2500 meters received", record.get("description").asString)
        // The image left is the one with id 3.
        assertEquals(listOf(3), record.getAsJsonArray("files").map { it.asJsonObject.get("id").asInt })
    }
}
