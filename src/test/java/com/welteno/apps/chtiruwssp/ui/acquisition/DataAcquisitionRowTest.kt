/*
 * Exercises the menu on each row of the acquisition list, using records that record() inserts
 * straight into the DAO, and checks the outcome in both the list and the database. Edit reopens
 * the form prefilled from the stored record and updates it under the same uid. Delete removes only
 * the chosen row. Sync queues a DataUploadWorker, which WorkManager's test driver releases once
 * its constraints are marked as met; the upload is then read back from the server. A further test
 * scrolls a list that mixes rows with and without photos, to check that a reused row view drops
 * the image it showed before.
 */
package com.welteno.apps.chtiruwssp.ui.acquisition

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.services.DataUploadWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The row menu of a saved record: edit, delete, and upload (sync).
 */
@RunWith(RobolectricTestRunner::class)
class DataAcquisitionRowTest : DataAcquisitionScreen() {

    @Test
    fun editOpensTheRecordAndSavesChanges() {
        // record() stores a row of user 7 under Bandarban, Water meters and indicator id 101, with
        // a generated photo file.
        val record = record("Meters delivered", "First lot")
        openList()
        rowMenu(0, R.id.edit)
        waitFor { screen() is DataAcquisitionUpsertFragment }
        val form = form().binding!!
        assertEquals(listOf("Bandarban", "Water meters", "Meters delivered", "First lot"),
            listOf(form.pourashavaDropDown, form.packageDropDown, form.indicatorDropDown, form.details).map { it.text.toString() })
        // The stored image list holds one path, so the form's photo grid shows one item.
        assertEquals(1, form.recyclerView.adapter!!.itemCount)
        // Only the indicator changes, and Meters installed has to map to id 102, as the database
        // check below expects.
        pick(form.indicatorDropDown, "Meters installed")
        form.details.setText("Second lot")
        form.saveBtn.performClick()

        waitFor { screen() is DataAcquisitionListFragment && rows().isNotEmpty() }
        assertEquals("Successfully updated on database", toast())
        // The row keeps the date from record()'s fixed timestamp, so editing does not change the
        // shown date.
        assertEquals(listOf("Meters installed 2024-06-01"), rows())
        val saved = runBlocking { dao.getAllByUserId(7) }.single()
        // The same uid proves an update in place, not a second insert. titleId is converted to
        // Long so that it equals the Long literal in the list.
        assertEquals(listOf(record.uid, 102L, "Meters installed", "Second lot"), listOf(saved.uid, saved.titleId.toLong(), saved.title, saved.details))
    }

    @Test
    fun deleteRemovesTheRecord() {
        record("Meters delivered", "First lot")
        record("Meters installed", "Second lot")
        openList()
        // Rows appear in insertion order here, so position 0 is the first record.
        rowMenu(0, R.id.delete)

        // Deleting shows its toast without leaving the list, so the test waits on the toast.
        waitFor { toast() == "Successfully deleted" }
        assertEquals(listOf("Meters installed 2024-06-01"), rows())
        assertEquals(listOf("Meters installed"), runBlocking { dao.getAllByUserId(7) }.map { it.title })
    }

    @Test
    fun aRowWithoutPhotoShowsNoOtherRecordsPhotoWhenScrolledTo() {
        // Twelve rows are more than the screen holds, so scrolling reuses row views that first
        // displayed a photo.
        repeat(8) { record("Meters delivered $it", "Lot $it") }
        // An empty photo path is the case under test: such a row must not keep the bitmap of the
        // record its view showed last.
        repeat(4) { record("No photo $it", "Lot $it", photo = "") }
        openList()
        val list = screen().view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Maps the title of each attached row to the drawable in its image view; rows scrolled off
        // screen are not included.
        fun images() = (0 until list.childCount).map { list.getChildAt(it) }
            .associate { it.findViewById<TextView>(R.id.title).text.toString() to it.findViewById<ImageView>(R.id.image).drawable }
        // Waits until the first visible rows have loaded their bitmaps, so the views that get
        // recycled still hold an image.
        waitFor { images().values.all { it is BitmapDrawable } }
        // Scrolls in 50-pixel steps and idles after each one, so binding and image loading finish
        // before the next step.
        while (list.canScrollVertically(1)) list.scrollBy(0, 50).also { idle() }
        val shown = images().filterKeys { it.startsWith("No photo") }
        // Guards against a pass with nothing checked: at least one row without a photo has to be
        // on screen at the end.
        assertTrue(shown.isNotEmpty())
        assertTrue(shown.values.none { it is BitmapDrawable })
    }

    @Test
    fun syncUploadsTheRecordWithItsPhotoAndRemovesTheRow() {
        val record = record("Meters delivered", "First lot")
        openList()
        rowMenu(0, R.id.sync)
        // The worker is tagged with its class name, and single() proves that one tap queued
        // exactly one upload.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(DataUploadWorker::class.java.name).get().single()
        // The progress bar stays visible while unmet constraints hold the work back.
        assertTrue(screen().view!!.findViewById<android.view.View>(R.id.progressBar).isShown)
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)

        // After the worker finishes, the row leaves the list and the success toast appears; the
        // test waits for both together.
        waitFor { rows().isEmpty() && toast() == "Data uploaded successfully" }
        val stored = server.acquisitions().last()
        // The server stored user 7 and the ids that record() wrote.
        assertEquals(listOf(7, 1, 11, 101), listOf("user_id", "pourashava_id", "component_id", "indicator_id").map { stored.get(it).asInt })
        assertEquals(listOf("First lot", "22.19, 92.21", "2024-06-01"), listOf("description", "location", "date").map { stored.get(it).asString })
        // The multipart part names arrive in the order they were sent, with a single image part
        // for the record's one photo.
        assertEquals(listOf("user_id", "district_id", "component_id", "data_input_title_id", "description", "location", "date", "image_1"),
            server.lastParts())
        assertEquals(1, stored.getAsJsonArray("files").size())
        // A record synced from its row is deleted locally, not just marked as synced.
        assertEquals(emptyList<Long>(), runBlocking { dao.getAllByUserId(7) }.map { it.uid })
        // record.uid was a real inserted key, so the empty list above means that this row is gone.
        assertTrue(record.uid > 0)
    }
}
