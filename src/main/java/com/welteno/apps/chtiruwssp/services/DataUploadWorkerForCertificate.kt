/*
 * Runs as a WorkManager coroutine job that reads certificate form fields and image paths from its
 * input Data and sends them as one multipart request, either an insert or an update, through the
 * repository's apiService. doWork first creates the notification channel and builder and stores
 * the builder in a lateinit field, which updateProgress and createResult later use, so neither may
 * run before doWork assigns it. Each image part's body is given this worker as its listener, and
 * updateProgress redraws one shared notification until done is set. The network result is mapped
 * to a user-facing message, and createResult turns it into a success or failure Result carrying
 * "work_result", sets done and finishes the notification.
 */
package com.welteno.apps.chtiruwssp.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.welteno.apps.chtiruwssp.R
import com.google.gson.Gson as GsonWrapper
import media.DnsResolver
import app.network.NetworkResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.repository.AcquisitionRepository
import upload.ProgressRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements UploadProgressListener so the worker itself can be handed to every
 * ProgressRequestBody it builds, and KoinComponent so get() can resolve the repository from Koin.
 */
class DataUploadWorkerForCertificate(
    private val appContext: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters), KoinComponent,
    ProgressRequestBody.UploadProgressListener {
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Every notify and cancel uses this one id, so each update replaces the same notification
     * instead of adding another.
     */
    private val notificationId = 2667720
    /**
     * Upper bound of the progress bar and the denominator in the "progress/100" text.
     */
    private val maxProgress = 100

    /**
     * Set by the upload methods before most createResult calls; the Success branch with a false
     * flag passes whatever it already holds, which is "" on a fresh worker.
     */
    private var resultMessage: String = ""


    /**
     * Image parts use the multipart type, and every text field becomes a text/plain body.
     */
    private val multipartMediaType = "multipart/form-data".toMediaTypeOrNull()
    private val plainMediaType = "text/plain".toMediaTypeOrNull()

    /**
     * Resolved from Koin only when an upload method first reads apiService.
     */
    private val uploadServiceLazy: AcquisitionRepository by lazy {
        get()
    }
    /**
     * Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private val gsonWrapper: GsonWrapper by lazy { get() }

    /**
     * Set by createResult; once true, any later progress callback cancels the notification instead
     * of posting the ongoing one again.
     */
    private var done = false

    /**
     * Assigned in doWork; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * With progress 40 the text becomes "40/100" and the bar shows 40 of 100; at exactly 100 the
     * bar is switched to indeterminate.
     */
    override fun updateProgress(progress: Int) {
        if (this.done) {
            this.notificationManager.cancel(this.notificationId)
            return
        }

        notificationBuilder.setContentTitle("Uploading")
        notificationBuilder.setContentText("$progress/$maxProgress")
        notificationBuilder.setOngoing(true)
        notificationBuilder.setProgress(this.maxProgress, progress, false)
        if (progress == 100) {
            notificationBuilder.setProgress(this.maxProgress, progress, true)
        }
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override suspend fun doWork(): Result {
        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from API 26; creating the same id again on later runs has no
            // effect.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "channel1",
                    "Image uploader",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }

        // This local builder shadows the field and is copied into it below, which is what makes
        // the field usable by the other methods.
        val notificationBuilder = NotificationCompat.Builder(applicationContext, "channel1")
        notificationBuilder.setContentTitle("Uploading data")
        val appName = appContext.getString(R.string.app_name)
        notificationBuilder.setTicker(appName)
        notificationBuilder.setContentText("please wait")
        notificationBuilder.setSmallIcon(R.drawable.ic_logo)
        notificationBuilder.setOngoing(true)
        // Keeps the many progress updates from sounding or vibrating again after the first post.
        notificationBuilder.setOnlyAlertOnce(true)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        // Indeterminate bar until the first progress callback arrives.
        notificationBuilder.setProgress(10, 0, true)

        this.notificationBuilder = notificationBuilder

        // Posted before the input is read, so even an invalid operation shows a notification that
        // createResult then marks as failed.
        notificationManager.notify(notificationId, notificationBuilder.build())

        val inputData = workerParameters.inputData
        // A missing key becomes "", which falls through to the else branch.
        val operationType = inputData.getString("operationType") ?: ""
        val assignDateDate: String = dateFormat.format(Date())


        // "insert" and "update" are the only accepted values; anything else fails without a
        // network call.
        return when {
            operationType == "insert" -> {
                uploadData()
            }
            operationType == "update" -> {

                updateCertificate()
            }
            else -> {

                return createResult("Invalid operation", false)
            }
        }
    }


    /**
     * Progress 0 of 0 with indeterminate false removes the bar, and ongoing false lets the user
     * dismiss the final notice.
     */
    private fun updateNotificationText(text: String) {
        notificationBuilder.setContentText(text)
        notificationBuilder.setOngoing(false)
        notificationBuilder.setProgress(0, 0, false)
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Both branches set done before touching the notification; on success "Completed" is posted
     * and then cancelled at once, while on failure the "Failed" notification stays visible.
     */
    private fun createResult(message: String, isSuccess: Boolean): Result {
        return if (isSuccess) {
            val data =
                Data.Builder().putString("work_result", message).build()
            done = true
            updateNotificationText("Completed")
            notificationManager.cancel(notificationId)
            Result.success(data)
        } else {
            done = true
            updateNotificationText("Failed")
            val data =
                Data.Builder().putString("work_result", message).build()
            Result.failure(data)
        }
    }

    /**
     * Unlike every other field, id is passed as a plain String, not as a text/plain body.
     */
    private suspend fun updateCertificate(): Result {
        val inputData = workerParameters.inputData

        //Required parameters
        val uuid = inputData.getLong("uuid", -1)
        val id = inputData.getString("id") ?: ""
        val assignUserId = inputData.getString("assign_user_id") ?: ""
        val latitude = inputData.getString("latitude") ?: ""
        val longitude = inputData.getString("longitude") ?: ""
        // A missing array is treated as empty, so the request is still sent with only the text
        // fields.
        var imagePathList: Array<String>? = inputData.getStringArray("imagePathList")
        if (imagePathList == null) {
            imagePathList = emptyArray()
        }

        val parts = mutableListOf<MultipartBody.Part>()
        // The counter advances for every path, including missing files, so the paths [a, missing,
        // c] produce parts image_1 and image_3.
        var imageNo = 0
        for (path in imagePathList) {
            imageNo++

            val file = File(path)
            if (file.exists()) {
                // The value returned here, not the original file, becomes the uploaded body.
                val fileLocation = DnsResolver.compressImage(
                    context = appContext,
                    file = file
                )

                // Passing this makes each part report its upload progress to updateProgress.
                val progressBody =
                    ProgressRequestBody(fileLocation, multipartMediaType, this)

                parts.add(
                    MultipartBody.Part.createFormData(
                        "image_$imageNo", "image${imageNo}.jpg", progressBody
                    )
                )
            }
        }

        // Arguments are positional, so their order must match the apiService signature; longitude
        // comes before latitude.
        val uploadVillage =
            uploadServiceLazy.apiService.updateCertificate(
                id,
                longitude.toRequestBody(plainMediaType),
                latitude.toRequestBody(plainMediaType),
                assignUserId.toRequestBody(
                    plainMediaType
                ),
                parts
            )

        // Each failure type sets its own message before createResult; Success still fails when the
        // response's success flag is false.
        return when (uploadVillage) {
            is NetworkResult.Success -> {
                if (uploadVillage.data.success) {
                    resultMessage = "Data uploaded successfully"
                    createResult(resultMessage, true)
                } else {
                    createResult(resultMessage, false)
                }
            }
            is NetworkResult.ServerError -> {
                resultMessage =
                    "Sorry, there is a problem with server connection, please try again later"
                createResult(resultMessage, false)
            }
            is NetworkResult.NetworkError -> {
                resultMessage = "Sorry, please check your internet connection"
                createResult(resultMessage, false)
            }
            is NetworkResult.UnknownError -> {
                resultMessage = "Something went wrong, please try again"
                createResult(resultMessage, false)
            }
            else -> {
                createResult(resultMessage, false)
            }
        }
    }

    /**
     * Same image handling as updateCertificate, but sends eighteen text fields; any missing key is
     * sent as an empty text part rather than left out.
     */
    private suspend fun uploadData(): Result {
        val inputData = workerParameters.inputData

        //Required parameters
        val uuid = inputData.getLong("uuid", -1)
        val geoCode = inputData.getString("geo_code") ?: ""
        val caCertificateTypeId = inputData.getString("type") ?: ""
        val certificateYear = inputData.getString("year") ?: ""
        val areaLandTypeId = inputData.getString("c_area_land_type_id") ?: ""
        val caOwnerId = inputData.getString("c_owner_id") ?: ""
        val caWaterPointTypeId = inputData.getString("c_water_point_type_id") ?: ""
        val cDistrictId = inputData.getString("c_district_id") ?: ""
        val cUpazilaId = inputData.getString("c_upazila_id") ?: ""
        val cUnionId = inputData.getString("c_union_id") ?: ""
        val cVillageId = inputData.getString("c_village_id") ?: ""
        val serialNo = inputData.getString("serial_no") ?: ""
        val caretakerName = inputData.getString("caretaker_name") ?: ""
        val caretakerMobile = inputData.getString("caretaker_mobile") ?: ""
        val caretakerNid = inputData.getString("caretaker_nid") ?: ""
        val caretakerFatherName = inputData.getString("caretaker_father_name") ?: ""
        val assignUserId = inputData.getString("assign_user_id") ?: ""
        val latitude = inputData.getString("latitude") ?: ""
        val longitude = inputData.getString("longitude") ?: ""
        var imagePathList: Array<String>? = inputData.getStringArray("imagePathList")
        if (imagePathList == null) {
            imagePathList = emptyArray()
        }

        val parts = mutableListOf<MultipartBody.Part>()
        var imageNo = 0
        for (path in imagePathList) {
            imageNo++

            val file = File(path)
            if (file.exists()) {
                val fileLocation = DnsResolver.compressImage(
                    context = appContext,
                    file = file
                )

                val progressBody =
                    ProgressRequestBody(fileLocation, multipartMediaType, this)

                parts.add(
                    MultipartBody.Part.createFormData(
                        "image_$imageNo", "image${imageNo}.jpg", progressBody
                    )
                )
            }
        }

        // Positional arguments again: the order here, including longitude before latitude, must
        // match the insertCertificate signature.
        val uploadVillage =
            uploadServiceLazy.apiService.insertCertificate(
                geoCode.toRequestBody(plainMediaType),
                caCertificateTypeId.toRequestBody(plainMediaType),
                certificateYear.toRequestBody(plainMediaType),
                areaLandTypeId.toRequestBody(plainMediaType),
                caOwnerId.toRequestBody(plainMediaType),
                caWaterPointTypeId.toRequestBody(plainMediaType),
                cDistrictId.toRequestBody(plainMediaType),
                cUpazilaId.toRequestBody(plainMediaType),
                cUnionId.toRequestBody(plainMediaType),
                cVillageId.toRequestBody(plainMediaType),
                serialNo.toRequestBody(plainMediaType),
                caretakerName.toRequestBody(plainMediaType),
                caretakerMobile.toRequestBody(plainMediaType),
                caretakerNid.toRequestBody(plainMediaType),
                caretakerFatherName.toRequestBody(plainMediaType),
                longitude.toRequestBody(plainMediaType),
                latitude.toRequestBody(plainMediaType),
                assignUserId.toRequestBody(
                    plainMediaType
                ),
                parts
            )

        // Same result mapping as in updateCertificate, so a message change made in one method has
        // to be repeated in the other.
        return when (uploadVillage) {
            is NetworkResult.Success -> {
                if (uploadVillage.data.success) {
                    resultMessage = "Data uploaded successfully"
                    createResult(resultMessage, true)
                } else {
                    createResult(resultMessage, false)
                }
            }
            is NetworkResult.ServerError -> {
                resultMessage =
                    "Sorry, there is a problem with server connection, please try again later"
                createResult(resultMessage, false)
            }
            is NetworkResult.NetworkError -> {
                resultMessage = "Sorry, please check your internet connection"
                createResult(resultMessage, false)
            }
            is NetworkResult.UnknownError -> {
                resultMessage = "Something went wrong, please try again"
                createResult(resultMessage, false)
            }
            else -> {
                createResult(resultMessage, false)
            }
        }
    }


}
