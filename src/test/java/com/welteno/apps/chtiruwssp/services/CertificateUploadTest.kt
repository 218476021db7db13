/*
 * Drives DataUploadWorkerForCertificate directly through TestListenableWorkerBuilder, feeding
 * input data as its callers would and reading back the work_result message. Tests that need a
 * server start ApiServer and record it so the After method stops it. The others set api.base.url
 * to a local port, either closed or answered by a one-shot raw socket, to force the network and
 * unknown error paths.
 */
package com.welteno.apps.chtiruwssp.services

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer
import testutil.Screen
import java.io.File
import java.net.ServerSocket
import kotlin.concurrent.thread

/**
 * The certificate worker, run as a caller would enqueue it, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CertificateUploadTest {

    /**
     * Stays null in tests that never start a server, so stop has nothing to stop there.
     */
    private var server: ApiServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    private fun startServer(): ApiServer = Screen.startServer().also { server = it }

    /**
     * runBlocking lets the worker's doWork run to completion on the test thread and returns its
     * Result.
     */
    private fun run(vararg input: Pair<String, Any?>): ListenableWorker.Result = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        TestListenableWorkerBuilder<DataUploadWorkerForCertificate>(context)
            .setInputData(workDataOf(*input))
            .build()
            .doWork()
    }

    /**
     * Writes a real 40x30 JPEG to the cache dir so the upload has an existing file; each call
     * overwrites the same meter.jpg.
     */
    private fun photo(): String {
        val file = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "meter.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }

    private fun ListenableWorker.Result.message() = outputData.getString("work_result")

    /**
     * The fields an insert sends, as string pairs spread into the worker's input data.
     */
    private val certificate = arrayOf(
        "geo_code" to "BD-KHA-0042", "type" to "2", "year" to "2024", "c_area_land_type_id" to "1", "c_owner_id" to "3",
        "c_water_point_type_id" to "4", "c_district_id" to "2", "c_upazila_id" to "21", "c_union_id" to "211",
        "c_village_id" to "2111", "serial_no" to "42", "caretaker_name" to "Nur Islam", "caretaker_mobile" to "01700000000",
        "caretaker_nid" to "1990123456", "caretaker_father_name" to "Abul Islam", "assign_user_id" to "7",
        "latitude" to "23.1190", "longitude" to "91.9840"
    )

    @Test
    fun insertAndUpdateReachTheServer() {
        val standIn = startServer()

        // The first path does not exist, yet the work still succeeds, so a missing image does not
        // fail the upload.
        val inserted = run("operationType" to "insert", *certificate, "imagePathList" to arrayOf("/no/such.jpg", photo()))
        assertTrue(inserted is ListenableWorker.Result.Success)
        assertEquals("Data uploaded successfully", inserted.message())
        val stored = standIn.certificates().last()
        assertEquals("BD-KHA-0042", stored.get("geo_code").asString)
        assertEquals("Nur Islam", stored.get("caretaker_name").asString)
        assertEquals("91.9840", stored.get("longitude").asString)
        // The record has a file entry, so the real photo reached the server despite the missing
        // path before it.
        assertEquals("uploads/certificates/2/image2.jpg", stored.getAsJsonArray("files")[0].asJsonObject.get("file_path").asString)

        // The update sends the record id 1 and only the fields it changes.
        val updated = run("operationType" to "update", "id" to "1", "assign_user_id" to "8",
            "latitude" to "22.2000", "longitude" to "92.2200", "imagePathList" to arrayOf(photo()))
        assertEquals("Data uploaded successfully", updated.message())
        val first = standIn.certificates().first()
        assertEquals("22.2000", first.get("latitude").asString)
        assertEquals("8", first.get("assign_user_id").asString)
        // The part names the server recorded for the last request, in the order they were sent,
        // with image_1 for the one photo.
        assertEquals(listOf("longitude", "latitude", "assign_user_id", "image_1"), standIn.lastParts())
        // After the update the record holds exactly one file entry.
        assertEquals(1, first.getAsJsonArray("files").size())
    }

    @Test
    fun failuresCarryTheirMessages() {
        startServer()
        // delete is not an accepted operationType, so the worker fails with its own message.
        val invalid = run("operationType" to "delete")
        assertTrue(invalid is ListenableWorker.Result.Failure)
        assertEquals("Invalid operation", invalid.message())

        // The server rejects empty coordinates, and that error surfaces as the generic
        // server-connection message.
        val rejected = run("operationType" to "update", "id" to "1", "latitude" to "", "longitude" to "")
        assertTrue(rejected is ListenableWorker.Result.Failure)
        assertEquals("Sorry, there is a problem with server connection, please try again later", rejected.message())
    }

    @Test
    fun noConnectionIsANetworkError() {
        // Binding port 0 and closing the socket gives a free local port with nothing listening, so
        // the connection is refused.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("api.base.url", "http://127.0.0.1:$port/api/service/")
        val result = run("operationType" to "update", "id" to "1", "latitude" to "1", "longitude" to "2")
        assertTrue(result is ListenableWorker.Result.Failure)
        assertEquals("Sorry, please check your internet connection", result.message())
    }

    @Test
    fun anAnswerWithoutBodyIsAnUnknownError() {
        val socket = ServerSocket(0)
        // The thread accepts a single connection and answers 204 with no body before closing it.
        // The worker maps that missing body to the unknown-error message.
        thread {
            socket.accept().use { it.getOutputStream().write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".toByteArray()) }
        }
        System.setProperty("api.base.url", "http://127.0.0.1:${socket.localPort}/api/service/")
        val result = run("operationType" to "update", "id" to "1", "latitude" to "1", "longitude" to "2")
        // Closed only after the worker has returned, since the thread needs the open socket to
        // accept the request.
        socket.close()
        assertTrue(result is ListenableWorker.Result.Failure)
        assertEquals("Something went wrong, please try again", result.message())
    }
}
