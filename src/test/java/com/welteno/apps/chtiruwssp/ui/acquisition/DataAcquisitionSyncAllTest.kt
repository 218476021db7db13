/*
 * Runs DataUploadWorker directly with operationType "sync", outside the WorkManager queue, over
 * three records of user 7, one of them already marked as synced. Only the two unsynced records
 * should go up, each with its one photo. The worker reports the count in work_result and leaves
 * every record stored with syncStatus 1.
 */
package com.welteno.apps.chtiruwssp.ui.acquisition

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.welteno.apps.chtiruwssp.services.DataUploadWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * DataUploadWorker "sync", as a caller would queue it: every unsynced record of the user goes up.
 */
@RunWith(RobolectricTestRunner::class)
class DataAcquisitionSyncAllTest : DataAcquisitionScreen() {

    @Test
    fun syncUploadsEveryUnsyncedRecordAndMarksIt() {
        record("Meters delivered", "First lot")
        record("Meters installed", "Second lot")
        record("Foundation", "Already sent", syncStatus = 1)
        // The server keeps every upload made during the run, so only the ones after this count
        // belong to this work.
        val before = server.acquisitions().size

        val result = runBlocking {
            // doWork is a suspend call, so runBlocking waits for the whole upload.
            TestListenableWorkerBuilder<DataUploadWorker>(app).setInputData(workDataOf("operationType" to "sync")).build().doWork()
        }

        assertTrue(result is ListenableWorker.Result.Success)
        assertEquals("Successfully sync 2 data", result.outputData.getString("work_result"))
        val uploaded = server.acquisitions().drop(before)
        assertEquals(listOf("First lot", "Second lot"), uploaded.map { it.get("description").asString })
        assertEquals(listOf(1, 1), uploaded.map { it.getAsJsonArray("files").size() })
        // All three records stay in the database, unlike a sync from a row menu, and all now carry
        // status 1.
        assertEquals(listOf(1, 1, 1), runBlocking { dao.getAllByUserId(7) }.map { it.syncStatus })
    }
}
