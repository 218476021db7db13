/*
 * Runs under WorkManager to send data acquisition records to the server, reporting progress in one
 * notification. doWork sets up the channel and builder, stamps today's date, then routes on the
 * "operationType" input to an insert, update or sync routine. Insert and sync build multipart
 * requests whose image bodies report progress through updateProgress, since this worker is their
 * upload listener. Each routine ends in buildResult, which marks the work finished, shows the
 * final status and returns a Result carrying the message under "work_result". doWork must assign
 * notificationBuilder before any progress callback or status update runs.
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
import app.repository.AcquisitionRepository
import app.logging.Logger
import com.welteno.apps.chtiruwssp.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import upload.ProgressRequestBody
import app.network.NetworkResult
import app.model2.UpdateDataAcquisition
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import util.NavigationHelper
import app.datasync.DataAcquisition
import media.DnsResolver
import java.io.File
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dependencies come from Koin through inject(), and the worker passes itself to each
 * ProgressRequestBody so upload progress flows back into updateProgress.
 */
class DataUploadWorker(
    private val context: Context,
    private val workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent, ProgressRequestBody.UploadProgressListener {

    /**
     * Gives access to both the remote API (upload, update) and the local store
     * (getUnsyncedByUserId, markSynced, deleteByUid).
     */
    private val apiService: AcquisitionRepository by inject()

    private val gson: Gson by inject()

    /**
     * Assigned in doWork; updateProgress, showStatus and buildResult all use it, so calling them
     * before doWork throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * Obtained at construction so the field is never null, then fetched again at the start of
     * doWork.
     */
    private var notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * One fixed id for every notify and cancel call, so each update replaces the same notification
     * instead of stacking new ones.
     */
    private val notificationId = 27720

    private val maxProgress = 100

    /**
     * Once true, updateProgress cancels the notification instead of redrawing it, so late progress
     * callbacks cannot bring back the progress bar. showStatus and buildResult set it.
     */
    private var uploadFinished = false

    private var resultMessage: String? = ""

    /**
     * Image parts are sent as multipart/form-data, and every plain field as text/plain.
     */
    private val imageRequestType = "multipart/form-data".toMediaType()
    private val requestFileType = "text/plain".toMediaType()

    /**
     * Locale.US keeps the digits in the yyyy-MM-dd form independent of the device language.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Shared by the routines and overwritten before each request: today's date from doWork, the
     * record's own timestamp in insert and sync.
     */
    private var date: String = ""

    /**
     * Expects a percentage between 0 and maxProgress. For example, progress 40 shows the text "40
     * / 100" with the bar at 40 of 100.
     */
    override fun updateProgress(progress: Int) {
        // Update progress in notification
        if (uploadFinished) {
            notificationManager.cancel(notificationId)
        } else {
            notificationBuilder.setContentTitle("Uploading")
            notificationBuilder.setContentText("$progress / $maxProgress")
            notificationBuilder.setProgress(maxProgress, progress, false)
            notificationBuilder.setOngoing(true)
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    override suspend fun doWork(): Result {
        // Channels are only needed on API 26 and later. Creating one is skipped when a channel
        // with this id already exists, so repeated runs keep any settings the user changed.
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "upload_channel_id"
            val channel = NotificationChannel(
                channelId,
                "Image Uploader",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Channel for image upload progress"
                enableLights(true)
                enableVibration(true)
            }

            // Create the channel if it doesn't exist
            if (notificationManager.getNotificationChannel(channelId) == null) {
                notificationManager.createNotificationChannel(channel)
            }
        }
        // This local shadows the field of the same name, so the assignment below copies it to the
        // field that the listeners and status methods read.
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, "upload_channel_id")
                .apply {
                    setContentTitle("Uploading Data")
                    setContentText("Please wait...")
                    setSmallIcon(R.drawable.ic_logo)
                    priority = NotificationCompat.PRIORITY_HIGH
                    setOnlyAlertOnce(true)
                    setOngoing(true)
                    setAutoCancel(false)
                    setProgress(maxProgress, 0, true) // Indeterminate progress
                }
        this@DataUploadWorker.notificationBuilder = notificationBuilder
        notificationManager.notify(notificationId, notificationBuilder.build())
        // A missing key becomes "", which matches no branch and ends in the "Invalid operation"
        // failure.
        val operationType = workerParams.inputData.getString("operationType") ?: ""

        // Default date for this run. Insert and sync replace it with the record's timestamp, and
        // update never sends it.
        date = simpleDateFormat.format(Date())
        return when (operationType) {
            "insert" -> uploadData()
            "update" -> updateDataOnServer()
            "sync" -> syncData()
            else -> buildResult("Invalid operation", false)
        }
    }

    /**
     * Turns the ongoing progress notification into a dismissible one. setProgress(0, 0, false)
     * removes the bar, and auto-cancel lets a tap clear it.
     */
    private fun showStatus(text: String) {
        uploadFinished = true

        notificationBuilder.setContentText(text)
        notificationBuilder.setOngoing(false)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setProgress(0, 0, false)
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * The message may be null and is stored as is. On success the "Completed" status is posted and
     * then cancelled right away, so a notification stays visible only after a failure.
     */
    private fun buildResult(message: String?, status: Boolean): Result {
        val payload = Data.Builder()
            .putString("work_result", message)
            .build()
        return if (status) {
            uploadFinished = true
            showStatus("Completed")
            notificationManager.cancel(notificationId)
            Result.success(payload)
        } else {
            uploadFinished = true
            showStatus("Failed")
            Result.failure(payload)
        }
    }

    /**
     * Uploads every unsynced record of the stored user, one request per record, and counts those
     * the server accepts. The whole run succeeds if at least one succeeds. For example, 3 records
     * with 1 accepted gives "Successfully sync 1 data" as a success, while 0 records or 0 accepted
     * gives "Sync failed" as a failure.
     */
    private suspend fun syncData(): Result {
        var successfullyCount = 0

        val api = apiService

        // The user id comes from NavigationHelper.pref with 0 as its default when no value is
        // stored.
        val acquisitionList: List<DataAcquisition> = api.local.getUnsyncedByUserId(
            NavigationHelper.pref.getInt("userId", 0)
        )

        for (item in acquisitionList) {
            val tempUserId = NavigationHelper.pref.getInt("userId", 0).toString()
            val districtId = item.upazilaId.toString() // for upazila {districtId}
            val componentId = item.packageId.toString()
            val dataInputTitleId = item.titleId.toString()
            val description = item.details
            val location = item.gps

            // A TypeToken keeps the generic List<String> type, which Gson needs to parse the
            // stored JSON array of image paths.
            val listType: Type =
                object : TypeToken<List<String?>?>() {}.getType()
            val imageList: List<String> = gson.fromJson(
                item.imagePathList, listType
            )
            // Each record is sent with the date it was inserted, not the date of the sync.
            date = simpleDateFormat.format(Date(item.timeStampInsert))
            val parts: MutableList<MultipartBody.Part> = mutableListOf() // Parts for adding images

            // The part names use the index in the original path list, so skipped files leave gaps.
            // For example, if the second of three paths is missing, the parts are image_1 and
            // image_3.
            for (index in imageList.indices) {

                val imageFile = File(imageList[index])
                if (imageFile.exists()) {
                    // Only a path that exists is passed to DnsResolver.compressImage, and its
                    // returned file becomes the upload body, so the progress reports follow that
                    // file.
                    val compressedImageFile =
                        DnsResolver.compressImage(context, File(imageList[index]))
                    val fileBody = ProgressRequestBody(
                        compressedImageFile,
                        imageRequestType,
                        this@DataUploadWorker
                    )
                    parts.add(
                        MultipartBody.Part.createFormData(
                            "image_${index + 1}",
                            "image${index + 1}.jpg",
                            fileBody
                        )
                    )
                }
            }

            // The seven text fields are sent as separate text/plain bodies in the order the upload
            // call declares, followed by the image parts.
            val result = api.remote.upload(
                tempUserId.toRequestBody(requestFileType),
                districtId.toRequestBody(requestFileType),
                componentId.toRequestBody(requestFileType),
                dataInputTitleId.toRequestBody(requestFileType),
                description.toRequestBody(requestFileType),
                location.toRequestBody(requestFileType),
                date.toRequestBody(requestFileType),
                parts
            )

            // Only a Success whose body reports success marks the record synced. The other
            // branches set a message, but after the loop it is replaced by the count-based
            // message.
            when (result) {
                is NetworkResult.Success -> {
                    if (result.data.success) {
                        resultMessage = "Data uploaded successfully"
                        api.local.markSynced(item.uid)
                        successfullyCount++
                    }
                }

                is NetworkResult.ServerError -> {
                    resultMessage =
                        "Sorry, there is a problem with server connection, please try again later"
                }

                is NetworkResult.NetworkError -> {
                    resultMessage = "Sorry, please check your internet connection"
                }

                is NetworkResult.UnknownError -> {
                    resultMessage = "Something went wrong, please try again"
                }

                else -> {}
            }
        }
        if (successfullyCount > 0) {
            resultMessage = "Successfully sync $successfullyCount data"
            return buildResult(resultMessage, true)
        }
        resultMessage = "Sync failed"
        return buildResult(resultMessage, false)

    }

    /**
     * Sends one edit as a model object with no images. Unlike uploadData, the ids here are read as
     * ints, each defaulting to 0 when absent.
     */
    private suspend fun updateDataOnServer(): Result {
        val inputData = workerParams.inputData
        val tempUserId = NavigationHelper.pref.getInt("userId", 0)
        val dataId = inputData.getInt("dataId", 0)
        val districtId = inputData.getInt("districtId", 0)
        val componentId = inputData.getInt("componentId", 0)
        val dataInputTitleId = inputData.getInt("titleId", 0)
        val description = inputData.getString("description") ?: ""
        val location = inputData.getString("location") ?: ""
        // The safe cast gives an empty array when the key is absent or holds a value of another
        // type.
        val imageIdList = inputData.keyValueMap["imageIdList"] as? Array<Int> ?: emptyArray()
        val model = UpdateDataAcquisition(
            tempUserId, dataId, districtId, componentId, dataInputTitleId, description, location,
            imageIdList.toList()
        )

        val result = apiService.remote.update(model)
        if (result is NetworkResult.Success) {
            // Comparing with true also treats a null data field as a failure.
            if (result.data.data == true) {
                resultMessage = "Data updated successfully"
                return buildResult(resultMessage, true)
            }
        } else {
            when (result) {
                is NetworkResult.ServerError -> {
                    resultMessage =
                        "Sorry, there is a problem with server connection, please try again later"
                }

                is NetworkResult.NetworkError -> {
                    resultMessage = "Sorry, please check your internet connection"
                }

                is NetworkResult.UnknownError -> {
                    resultMessage = "Something went wrong, please try again"
                }

                else -> {}
            }
        }
        // Reached on a Success whose data is not true, or on any error branch, with the message
        // that branch set.
        return buildResult(resultMessage, false)
    }

    /**
     * Uploads one record described by the input Data. On acceptance the local row with that uid is
     * marked synced and then deleted. The uid defaults to -1 when not supplied.
     */
    private suspend fun uploadData(): Result {
        val inputData = workerParams.inputData
        val uid = inputData.getLong("uid", -1)
        val tempUserId = NavigationHelper.pref.getInt("userId", 0).toString()
        val districtId = inputData.getString("districtId") ?: ""
        val componentId = inputData.getString("componentId") ?: ""
        val dataInputTitleId = inputData.getString("titleId") ?: ""
        val description = inputData.getString("description") ?: ""
        val location = inputData.getString("location") ?: ""
        // The safe cast gives an empty array when the list is absent or of another type, so the
        // request then has no image parts.
        val imagePathArray = inputData.keyValueMap["imageList"] as? Array<String> ?: emptyArray()
        val timeStamp = inputData.getLong("timeStamp", 0L)

        // A missing timeStamp defaults to 0 and formats as the date of the epoch start.
        date = simpleDateFormat.format(Date(timeStamp))
        val parts: MutableList<MultipartBody.Part> = mutableListOf()

        for (index in imagePathArray.indices) {
            val imageFile = File(imagePathArray[index])
            if (imageFile.exists()) {
                val compressedImageFile =
                    DnsResolver.compressImage(context, File(imagePathArray[index]))
                val fileBody =
                    ProgressRequestBody(
                        compressedImageFile,
                        imageRequestType,
                        this@DataUploadWorker
                    )
                parts.add(
                    MultipartBody.Part.createFormData(
                        "image_${index + 1}",
                        "image${index + 1}.jpg",
                        fileBody
                    )
                )
            }
        }


        val api = apiService

        val result = api.remote.upload(
            tempUserId.toRequestBody(requestFileType),
            districtId.toRequestBody(requestFileType),
            componentId.toRequestBody(requestFileType),
            dataInputTitleId.toRequestBody(requestFileType),
            description.toRequestBody(requestFileType),
            location.toRequestBody(requestFileType),
            date.toRequestBody(requestFileType),
            parts
        )


        Logger.log(
            "dataUploadDebug district_id $districtId component_id $componentId data_input_title_id $dataInputTitleId description $description location $location date $date"
        )
        return if (result is NetworkResult.Success) {
            // A Success whose body reports failure returns a failure without setting a new
            // message.
            if (!result.data.success) {
                return buildResult(resultMessage, false)
            }
            resultMessage = "Data uploaded successfully"
            api.local.markSynced(uid)
            api.local.deleteByUid(uid)

            buildResult(resultMessage, true)
        } else {
            when (result) {
                is NetworkResult.ServerError -> {
                    resultMessage =
                        "Sorry, there is a problem with server connection, please try again later"
                }

                is NetworkResult.NetworkError -> {
                    resultMessage = "Sorry, please check your internet connection"
                }

                is NetworkResult.UnknownError -> {
                    resultMessage = "Something went wrong, please try again"
                }

                else -> {}
            }
            return buildResult(resultMessage, false)

        }
    }

}
