package com.welteno.apps.chtiruwssp.services

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.Geocoder
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A bound and started service that is promoted to a foreground service when all clients unbind.
 */
class LocationUpdatesService : Service() {

    /**
     * Set on a configuration change so that unbinding does not promote the service to the
     * foreground.
     */
    private var isChangingConfiguration = false

    lateinit var notificationManager: NotificationManager
    /**
     * Must match the channel created in onCreate.
     */
    private val channelId = "channel1"
    /**
     * Shared by startForeground and later notify calls, so updates replace the one notification.
     */
    val notificationId = 2620

    /**
     * Handler running on a worker thread.
     */
    private lateinit var serviceHandler: Handler

    /**
     * The current location.
     */
    var currentLocation: Location? = null

    private lateinit var geoCoder: Geocoder

    private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)

    var addressText = "Searching location"

    /**
     * The intervals that HomeActivity sets on locationRequest, in milliseconds.
     */
    var updateInterval = UPDATE_INTERVAL_IN_MILLISECONDS
    var fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS

    /**
     * Builder of the foreground notification.
     */
    lateinit var notification: NotificationCompat.Builder

    companion object {
        private const val startedFromNotificationKey =
            "com.welteno.apps.chtiruwssp.services.LocationUpdatesService.started_from_notification"

        /**
         * The desired interval for location updates. Inexact. Updates may be more or less frequent.
         */
        private const val UPDATE_INTERVAL_IN_MILLISECONDS = 10 * 1000L

        /**
         * The fastest rate for active location updates. Updates will never be more frequent
         * than this value.
         */
        private const val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2

        const val locationExtra =
            "com.welteno.apps.chtiruwssp.services.LocationUpdatesService.location"

        const val broadcastAction = "com.welteno.apps.chtiruwssp.services.LocationUpdatesService.broadcast"
    }

    /**
     * A null location leaves addressText unchanged, so the notification keeps its previous text.
     */
    fun updateAddress(location: Location?) {
        if (location != null) {
            try {
                // Asks for at most one match. This lookup blocks, and when it fails or finds
                // nothing the text falls back to raw coordinates, e.g. "51.5, -0.12".
                val addresses = geoCoder.getFromLocation(location.latitude, location.longitude, 1)
                if (addresses != null && addresses.isNotEmpty()) {
                    addressText = addresses.first().getAddressLine(0)
                } else {
                    addressText = "${location.latitude}, ${location.longitude}"
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                addressText = "${location.latitude}, ${location.longitude}"
            }
        }
    }

    fun removeLocationUpdates() {
        try {
            fusedLocationClient.removeLocationUpdates(locationCallback)
            stopSelf()
        } catch (unlikely: SecurityException) {
            FirebaseCrashlytics.getInstance().recordException(unlikely)
        }

    }

    override fun onBind(intent: Intent): IBinder {
        // Called when a client binds with this service. The service should cease to be a
        // foreground service when that happens.
        stopForeground(true)
        isChangingConfiguration = false
        return binder
    }

    override fun onRebind(intent: Intent) {
        // Called when a client binds once again with this service. The service should cease
        // to be a foreground service when that happens.
        stopForeground(true)
        isChangingConfiguration = false
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        // A configuration change unbinds and quickly rebinds the same client, so the service stays
        // in the background instead of briefly going foreground.
        if (!isChangingConfiguration) {
            val intentRemoval = Intent(this, LocationUpdatesService::class.java)
            intentRemoval.putExtra(startedFromNotificationKey, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getService(this, 0, intentRemoval, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) else PendingIntent.getService(this, 0, intentRemoval, PendingIntent.FLAG_UPDATE_CURRENT)

            val intent2 = Intent(this, HomeActivity::class.java)
            // FLAG_IMMUTABLE exists only from API 23, so older versions get the same intent
            // without it.
            val activityPending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(this, 9620, intent2, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) else PendingIntent.getActivity(this, 9620, intent2, PendingIntent.FLAG_UPDATE_CURRENT)

            // This builder is kept so location callbacks can change its text and post it again
            // under the same id.
            notification = NotificationCompat.Builder(this, channelId).apply {
                setContentTitle("Current Location")
                setContentText(addressText)
                setTicker(addressText)
                setOngoing(true)
                setPriority(NotificationCompat.PRIORITY_LOW)
                setSmallIcon(R.drawable.ic_logo)
                setWhen(System.currentTimeMillis())
                addAction(R.drawable.ic_logo, "Open App", activityPending)
            }

            // Only this call makes the service foreground, and the builder is always assigned just
            // before it.
            startForeground(notificationId, notification.build())
        }
        return true // Ensures onRebind() is called when a client re-binds.
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any work still queued on the worker handler, then ends its thread.
        serviceHandler.removeCallbacksAndMessages(null)
        serviceHandler.looper.quitSafely()
    }

    override fun onCreate() {
        super.onCreate()
        geoCoder = Geocoder(this, java.util.Locale.US)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // A result may batch several fixes, and the last is the newest. A null or empty
                // result sets currentLocation to null.
                currentLocation = locationResult?.let {
                    if (it.locations.isNotEmpty()) {
                        it.locations.last()
                    } else null
                }
                // Broadcast on every callback, even when the location is null.
                localPush(currentLocation)
                // Geocoding and notification updates run only while foreground. Being foreground
                // means onUnbind has already assigned the notification builder.
                if (ForegroundChecker.isServiceForeground(this@LocationUpdatesService)) {
                    updateAddress(currentLocation)
                    notification.setContentText(addressText)
                    notificationManager.notify(notificationId, notification.build())
                }
            }
        }
        // Asks for roughly every 10000 ms, and never faster than every 5000 ms.
        locationRequest = LocationRequest().apply {
            setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
            setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }

        // Throws SecurityException if location permission is not held. The crash is logged and
        // creation goes on.
        try {
            // Seeds currentLocation with the last known fix. It stays as it was when there is no
            // fix, and nothing is broadcast here.
            fusedLocationClient.lastLocation.addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    currentLocation = task.result
                }
            }
        } catch (unlikely: SecurityException) {
            FirebaseCrashlytics.getInstance().recordException(unlikely)
        }

        // The handler provides a worker thread for the clients request.
        val handlerThread = HandlerThread(LocationUpdatesService::class.java.name)
        handlerThread.start()
        serviceHandler = Handler(handlerThread.looper)

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. Older versions rely on PRIORITY_LOW set on
        // the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mPriority = NotificationManager.IMPORTANCE_LOW

            val notificationChannel = NotificationChannel(
                channelId,
                "Service",
                mPriority
            ).apply {
                enableVibration(false)
            }

            // Adds NotificationChannel to system. Attempting to create an existing notification
            // channel with its original values performs no operation, so it's safe to perform the
            // below sequence.
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        FirebaseCrashlytics.getInstance().log("Service started")

        // A start intent carrying this flag stops updates and the service. Any other start leaves
        // updates running.
        if (intent?.getBooleanExtra(startedFromNotificationKey, false) == true) {
            removeLocationUpdates()
            stopSelf()
        }
        // Tells the system to not try to recreate the service after it has been killed.
        return Service.START_NOT_STICKY
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Cleared again in onBind or onRebind when the client reconnects.
        isChangingConfiguration = true
    }

    /**
     * Class used for the client Binder.  Since this service runs in the same process as its
     * clients, we don't need to deal with IPC.
     */
    inner class LocalBinder : Binder() {
        val service: LocationUpdatesService get() = this@LocationUpdatesService
    }

    /**
     * The location request parameters.
     */
    lateinit var locationRequest: LocationRequest

    /**
     * Provides access to the Fused Location Provider API.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Callback for changes in location.
     */
    lateinit var locationCallback: LocationCallback

    private val binder =
        LocalBinder()

    /**
     * Send local broadcast.
     */
    private fun localPush(location: Location?) {
        val intent = Intent(broadcastAction)
        // Receivers read this extra as a Location, and it may be null.
        intent.putExtra(locationExtra, location)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * Returns true if this is a foreground service.
     *
     */
    object ForegroundChecker {
        fun isServiceForeground(service: LocationUpdatesService): Boolean {
            val activityManager = service.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            @Suppress("DEPRECATION")
            for (runningServiceInfo in activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (LocationUpdatesService::class.java.name == runningServiceInfo.service.className) {
                    return runningServiceInfo.foreground
                }
            }
            // Not in the running list counts as not foreground.
            return false
        }
    }
}
