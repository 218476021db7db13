/*
 * Implements many Android, Play services and data-transport callback interfaces in one class, so a
 * single instance can be registered wherever any of them is expected. Each overridden method
 * checks the constructor's kind number to pick a branch, then casts target to the type that branch
 * needs. A kind paired with the wrong target, or an argument of the wrong type, fails with
 * ClassCastException at the first cast. Any kind a method does not list falls into its else
 * branch. The dispatcher keeps no state of its own, and every effect lands on target or on the
 * objects passed in.
 */
package app.callback

import app.dashboard.DashboardAdapter
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.database.Cursor
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.ProgressBar
import android.widget.Toast
import androidx.navigation.ui.NavigationUI
import app.logging.Logger
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer

import common.GpsUtils

import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.services.LocationUpdatesService
import com.welteno.apps.chtiruwssp.ui.auth.LoginActivity
import com.welteno.apps.chtiruwssp.ui.auth.LoginFragment
import com.welteno.apps.chtiruwssp.ui.dashboard.DashboardFragment
import com.welteno.apps.chtiruwssp.ui.design.PackageSelectionFragment
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity
import com.welteno.apps.chtiruwssp.ui.package_dashboard.PackageDetailsFragment
import com.welteno.apps.chtiruwssp.ui.procurement.ProcurementDashboardFragment
import com.welteno.apps.chtiruwssp.ui.report.ReportDashboardFragment
import com.esafirm.imagepicker.features.ImagePickerActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.navigation.NavigationView
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.firebase.encoders.EncodingException

import j0.c0_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import app.callback.f_2
import app.callback.g_2


import n9.g0_2
import n9.i0_2

import app.ui.ScreenState as UiState

import util.NavigationHelper as UiUtils

import x5.j_2
import x5.k_2

import y5.n_2

/**
 * Shared callback object: [kind] selects which callback body runs for [target].
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any
) : f_2, OnCompleteListener<Any?>, Observer<Any?>,
    NavigationView.OnNavigationItemSelectedListener, OnFailureListener, ActivityResultCallback<Any?>,
    z5.a_2.a_3, n_2.a_2, Continuation<Any?, Any?> {

    /**
     * Kind 13 sends request.b as a gzip-compressed JSON POST and turns the HTTP outcome into a
     * p5.b_2.b_3 value. Every other kind reads rows from a Cursor into the map held in target.
     */
    override fun apply(maybeCursor: Any?): Any? {
        when (kind) {
            13 -> {
                val client = target as p5.b_2
                val request = maybeCursor as p5.b_2.a_2
                val url = request.a
                val tag = v5.a_2.c("CctTransportBackend")
                if (Log.isLoggable(tag, Log.INFO)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }
                // The cast means request.a must open an HTTP or HTTPS connection, or this line
                // throws.
                val connection = request.a.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 s, while the read timeout comes from
                // client.g.
                connection.connectTimeout = 30000
                connection.readTimeout = client.g
                connection.doOutput = true
                // Redirects are not followed here, so a 301, 302 or 307 reaches the status check
                // below and its Location header is handed back to the caller.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                // These headers have to match the body: the writer below wraps the output in
                // GZIPOutputStream, and a gzip response is accepted and unpacked further down.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is added only when request.c is non-null.
                val apiKey = request.c
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Closing the nested use blocks finishes the gzip trailer and flushes the body
                // before responseCode is read. ConnectException and UnknownHostException both
                // extend IOException, so their clauses must stay above the IOException clause.
                // Otherwise an unreachable host would be reported as 400 instead of 500.
                try {
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            client.a.a(request.b, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (e: ConnectException) {
                    v5.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return p5.b_2.b_3(500, null, 0L)
                } catch (e: UnknownHostException) {
                    v5.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return p5.b_2.b_3(500, null, 0L)
                } catch (e: EncodingException) {
                    v5.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return p5.b_2.b_3(400, null, 0L)
                } catch (e: IOException) {
                    v5.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return p5.b_2.b_3(400, null, 0L)
                }
                // Reading responseCode completes the request and waits for the status line, so it
                // has to come after the body stream is closed.
                val responseCode = connection.responseCode
                val statusTag = v5.a_2.c("CctTransportBackend")
                if (Log.isLoggable(statusTag, Log.INFO)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                v5.a_2.a(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
                v5.a_2.a(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
                // Only three status codes count as redirects. Any other code except 200 returns
                // with no URL and 0: a 503, for example, gives (503, null, 0). Only a 200 reads
                // the body.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return p5.b_2.b_3(responseCode, null, 0L)
                    }
                    connection.inputStream.use { inputStream ->
                        val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                        stream.use {
                            // The reader is handed to q5.n_2.a, and the result's field a becomes
                            // the third argument. Every other path passes 0L in that place.
                            val waitMillis = q5.n_2.a(BufferedReader(InputStreamReader(it))).a
                            return p5.b_2.b_3(responseCode, null, waitMillis)
                        }
                    }
                }
                // Redirect: pass the new location back to the caller
                return p5.b_2.b_3(responseCode, URL(connection.getHeaderField("Location")), 0L)
            }

            else -> {
                // Rows are grouped by column 0. For rows (7,"a","b"), (7,"c","d") and (9,"e","f"),
                // map[7] gains two entries and map[9] gains one. The cursor is not closed here,
                // and moveToNext starts from its current position, so rows it has already passed
                // are skipped.
                @Suppress("UNCHECKED_CAST")
                val map = target as MutableMap<Long, MutableSet<n_2.b_2>>
                val cursor = maybeCursor as Cursor
                while (cursor.moveToNext()) {
                    val groupId = cursor.getLong(0)
                    // A set is created for a group only the first time its id appears. Sets that
                    // already exist in the map, including ones filled earlier, are added to, not
                    // replaced.
                    var currentSet = map[groupId]
                    if (currentSet == null) {
                        currentSet = HashSet()
                        map[groupId] = currentSet
                    }
                    currentSet.add(
                        n_2.b_2(
                            cursor.getString(1),
                            cursor.getString(2)
                        )
                    )
                }
                // The result is carried only by the mutated map, so callers get null.
                return null
            }
        }
    }

    /**
     * Kind 11 handles an image-picker activity result. Every other kind expects a Boolean
     * permission result for a fragment.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            11 -> {
                val activity = target as ImagePickerActivity
                val r = result as ActivityResult
                val cameraModule = activity.y
                val resultCode = r.resultCode
                // A cancelled result calls cameraModule.b, then closes the picker with
                // RESULT_CANCELED. RESULT_OK passes r4.c(activity) to cameraModule.c. Any other
                // result code is ignored.
                if (resultCode == Activity.RESULT_CANCELED) {
                    cameraModule.b(activity)
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                } else if (resultCode == Activity.RESULT_OK) {
                    cameraModule.c(activity, r4.c(activity))
                }
            }

            else -> {
                val fragment = target as r4.f_2
                // The cast assumes the launcher that delivers this result yields a Boolean.
                // Granted calls fragment.Z(), and denied calls cancel on fragment.e0.
                val isGranted = result as Boolean
                if (isGranted) {
                    Log.d("ImagePicker", "Write External permission granted")
                    fragment.Z()
                } else {
                    Log.e("ImagePicker", "Permission not granted")
                    fragment.e0.cancel()
                }
            }
        }
    }

    /**
     * Kinds 14 and 16 return whatever their store call produces. Kind 15 and the else branch act
     * only through side effects and return null.
     */
    override fun b(): Any? {
        when (kind) {
            14 -> {
                val eventStore = target as EventStore
                return eventStore.cleanUp()
            }

            15 -> {
                val taskCompletionSource = target as j_2
                taskCompletionSource.i.d()
                return null
            }

            16 -> {
                val metricsStore = target as ClientHealthMetricsStore
                return metricsStore.loadClientMetrics()
            }

            else -> {
                val resourceHelper = target as k_2
                // Each key yielded by resourceHelper.b.S() is passed to resourceHelper.c.a with
                // the value 1.
                for (key in resourceHelper.b.S()) {
                    resourceHelper.c.a(key, 1)
                }
                return null
            }
        }
    }

    /**
     * Kinds 2 through 8 each have their own branch, except 6. Kind 6 and any unlisted value reach
     * the else branch and must be paired with a ReportDashboardFragment.
     */
    override fun onChanged(newValue: Any?) {
        when (kind) {
            2 -> {
                val fragment = target as LoginFragment
                val result = newValue as UiState
                when (result) {
                    is UiState.ShowMessage -> {
                        // Fragment.context is null while the fragment is detached, so a message
                        // that arrives then is dropped.
                        val context = fragment.context
                        if (context != null) {
                            UiUtils.showMessage(context, result.message)
                        }
                    }

                    is UiState.Loading -> {
                        // The !! throws NullPointerException if this state arrives while binding
                        // is null.
                        fragment.binding!!.progressBar.visibility =
                            if (result.isLoading) View.VISIBLE else View.GONE
                    }

                    is UiState.NextState -> {
                        // HomeActivity is started and then the login activity is finished, so Back
                        // from home does not return to login. The cast fails if the fragment is
                        // hosted by any other activity.
                        val loginActivity = fragment.activity as LoginActivity
                        loginActivity.startActivity(
                            Intent(
                                loginActivity,
                                HomeActivity::class.java
                            )
                        )
                        loginActivity.finish()
                    }

                    else -> {
                    }
                }
            }

            3 -> {
                val dataAdapter = target as DashboardAdapter
                val list = newValue as List<Nothing>
                // The adapter's list is cleared and refilled in place, and notifyDataSetChanged
                // redraws every row because no finer change is computed.
                val items = dataAdapter.items
                items.clear()
                items.addAll(list)
                dataAdapter.notifyDataSetChanged()
            }

            4 -> {
                val fragment = target as DashboardFragment
                val result = newValue as UiState
                when (result) {
                    is UiState.ShowMessage -> {
                        val context = fragment.context
                        if (context != null) {
                            UiUtils.showMessage(context, result.message)
                        }
                    }

                    is UiState.Loading -> {
                        (fragment.binding!!.progressBar as ProgressBar).visibility =
                            if (result.isLoading) View.VISIBLE else View.GONE
                    }

                    else -> {
                    }
                }
            }

            // Kinds 2 and 4 drive the progress bar from Loading.isLoading. Kinds 5, 7, 8 and the
            // else branch use ProgressState.isShow instead, so a state type a branch does not list
            // is ignored.
            5 -> {
                val fragment = target as PackageSelectionFragment
                val result = newValue as UiState
                when (result) {
                    is UiState.ShowMessage -> {
                        val context = fragment.context
                        if (context != null) {
                            UiUtils.showMessage(context, result.message)
                        }
                    }

                    is UiState.ProgressState -> {
                        (fragment.binding!!.progressBar as ProgressBar).visibility =
                            if (result.isShow) View.VISIBLE else View.GONE
                    }

                    else -> {
                    }
                }
            }

            7 -> {
                val detailsFragment = target as PackageDetailsFragment
                val result = newValue as UiState
                when (result) {
                    is UiState.ShowMessage -> {
                        val context = detailsFragment.context
                        if (context != null) {
                            UiUtils.showMessage(context, result.message)
                        }
                    }

                    is UiState.ProgressState -> {
                        detailsFragment.binding!!.progressBar.visibility =
                            if (result.isShow) View.VISIBLE else View.GONE
                    }

                    else -> {
                    }
                }
            }

            8 -> {
                val fragment = target as ProcurementDashboardFragment
                val result = newValue as UiState
                when (result) {
                    is UiState.ShowMessage -> {
                        val context = fragment.context
                        if (context != null) {
                            UiUtils.showMessage(context, result.message)
                        }
                    }

                    is UiState.ProgressState -> {
                        fragment.binding!!.progressBar.visibility =
                            if (result.isShow) View.VISIBLE else View.GONE
                    }

                    else -> {
                    }
                }
            }

            else -> {
                val fragment = target as ReportDashboardFragment
                val result = newValue as UiState
                when (result) {
                    is UiState.ShowMessage -> {
                        val context = fragment.context
                        if (context != null) {
                            UiUtils.showMessage(context, result.message)
                        }
                    }

                    is UiState.ProgressState -> {
                        fragment.binding!!.progressBar.visibility =
                            if (result.isShow) View.VISIBLE else View.GONE
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Kind 1 updates the location service from a location task. Kinds 22 and 23 pass their target
     * on without inspecting the task. Any other kind cancels a ScheduledFuture.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            1 -> {
                val service = target as LocationUpdatesService
                // A successful task with a null result is treated like a failure and only logged.
                if (task.isSuccessful && task.result != null) {
                    val location = task.result as Location
                    // The location is stored and updateAddress is called before addressText is
                    // read for the notification.
                    service.currentLocation = location
                    service.updateAddress(location)
                    // The notification is rebuilt only while the service is in the foreground.
                    // Otherwise the new location is stored silently.
                    if (LocationUpdatesService.ForegroundChecker.isServiceForeground(service)) {
                        service.notification.setContentText(service.addressText)
                        service.notificationManager.notify(service.notificationId, service.notification.build())
                    }
                } else {
                    Logger.tag().log("Failed to get location")
                }
            }

            22 -> {
                // The Intent target is passed to g0_2.b whether or not the task succeeded.
                g0_2.b(target as Intent)
            }

            23 -> {
                (target as i0_2.a_2).b.d(null)
            }

            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    /**
     * On API 25 and later, bit 1 of flags makes the content's permission request run first. The
     * content is then wrapped as ClipData with source 2 and offered to the view. True means the
     * view consumed all of it.
     */
    override fun f(
        contentInfo: g_2,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var opts = opts
        val view = target as View
        // Bit 1 of flags asks for read permission on the content before it is handed over.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                // If the permission request throws, the method returns false and nothing is
                // offered to the view.
                contentInfo.a.d()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            // Below API 25 this block is skipped, so opts passes through unchanged and carries no
            // INPUT_CONTENT_INFO extra.
            val inputContentInfo = contentInfo.a.b() as InputContentInfo
            opts = if (opts == null) {
                Bundle()
            } else {
                // Copy so the caller's bundle stays unchanged
                Bundle(opts)
            }
            opts.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfo
            )
        }
        val inputContentUri = contentInfo.a
        // The ClipData is built from a() of the content and a single item made from c().
        val clipData = ClipData(inputContentUri.a(), ClipData.Item(inputContentUri.c()))
        val contentInfoBuilder: j0.d_2.b_2

        // Source 2 marks the content as coming from the input method.
        if (Build.VERSION.SDK_INT >= 31) {
            contentInfoBuilder = j0.d_2.a_2(clipData, 2)
        } else {
            contentInfoBuilder = j0.d_2.c(clipData, 2)
        }

        // e() of the same content is passed to the builder's a before the extras are attached.
        contentInfoBuilder.a(inputContentUri.e())
        contentInfoBuilder.setExtras(opts)

        // A null remainder means the view consumed all of the content
        return c0_2.l(
            view,
            contentInfoBuilder.build()
        ) == null
    }

    /**
     * The exception must be an ApiException or the cast throws. Only the two status codes below
     * are acted on, and any other failure is ignored without logging.
     */
    override fun onFailure(exception: Exception) {
        val gpsRequest = target as GpsUtils
        val statusCode = (exception as ApiException).status.statusCode
        val context = gpsRequest.context
        when (statusCode) {
            CommonStatusCodes.RESOLUTION_REQUIRED -> try {
                val rae = exception as ResolvableApiException
                // The context held by GpsUtils must be an Activity for the resolution dialog to
                // start.
                val activity = context as Context as Activity
                val resolution = rae.status.resolution
                // A null resolution starts nothing. When one exists, 1001 is the request code the
                // activity receives back with the user's choice.
                if (resolution != null) {
                    activity.startIntentSenderForResult(resolution.intentSender, 1001, null, 0, 0, 0)
                }
            } catch (sie: IntentSender.SendIntentException) {
                Logger.log("GpsUtils PendingIntent unable to execute request")
            }

            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                val strError =
                    "Location settings are inadequate and cannot be fixed here. Fix in Settings."
                Logger.log("GpsUtils $strError")
                // This settings problem cannot be resolved in-app, so it is logged and shown to
                // the user as a long toast.
                Toast.makeText(context as Context, strError, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The result bundle is checked in a fixed order: registration_id, then unregistered, then
     * error. A bundle holding both registration_id and error returns the token. Throwing from a
     * Continuation fails the resulting task with that exception.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskResult = task.result as Bundle?
        if (taskResult == null) {
            val message = "SERVICE_NOT_AVAILABLE"
            throw IOException(message)
        }
        val token = taskResult.getString("registration_id")
        if (token != null) {
            return token
        }
        val unregistered = taskResult.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val err = taskResult.getString("error")
        // An error value of "RST" becomes IOException("INSTANCE_ID_RESET"), and any other error
        // text is thrown as its own message.
        if ("RST" == err) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (err != null) {
            throw IOException(err)
        }
        // When none of the three keys is present, the fresh Throwable records a stack trace in the
        // warning, and the task fails the same way as for a null bundle.
        Log.w("FirebaseMessaging", "Unexpected response: $taskResult", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val homeActivity = target as HomeActivity
        item.itemId
        // The selected item is stored on the activity before navigation is attempted, whatever the
        // outcome.
        homeActivity.pendingMenuItem = item
        val navController = homeActivity.navController
        // onNavDestinationSelected returns true only when the item maps to a destination in this
        // nav graph.
        if (NavigationUI.onNavDestinationSelected(item, navController)) {
            // Close the drawer once navigation has been handled
            val parent = homeActivity.binding.navigationView.parent
            // The drawer is closed only when the navigation view's direct parent is a
            // DrawerLayout.
            if (parent is DrawerLayout) {
                parent.closeDrawer(homeActivity.binding.navigationView)
            }
        } else if (item.itemId == R.id.nav_logout) {
            homeActivity.logout()
        }
        // Returning true shows the item as selected even when neither navigation nor logout ran.
        return true
    }

}
