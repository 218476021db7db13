/*
 * Hosts the main screen: toolbar and drawer wired to a NavController, an expandable drawer menu, a
 * bound location service, a connectivity snackbar, notification routing and permission prompts.
 * onCreate builds navigation, checks GPS and fills drawerItems and drawerChildren, taking the
 * Components children from the stored drawerMenu JSON. onStart registers the connectivity receiver
 * and binds LocationUpdatesService; onServiceConnected keeps the service and calls
 * startLocationUpdates, which checks permission, sets intervals and requests fused updates.
 * Locations return by local broadcast, received only between onResume and onPause, into
 * locationViewModel. A location grant re-enters startLocationUpdates, and onNewIntent turns
 * notification extras into navigation.
 */
package com.welteno.apps.chtiruwssp.ui.home

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.callback.ActionDispatcher
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.broadcast.ConnectivityReceiver
import com.welteno.apps.chtiruwssp.services.LocationUpdatesService
import com.welteno.apps.chtiruwssp.ui.auth.LoginActivity
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import common.ActivityHomeBinding
import common.GpsUtils
import home.DrawerChildClickListener
import home.DrawerGroupClickListener
import home.DrawerStateListener
import home.GpsStatusListener
import app.location.LocationViewModel
import com.bumptech.glide.request.RequestOptions
import app.logging.Logger
import menu.MenuEntry
import app.model.MenuModel
import notification.NotificationData
import org.koin.android.ext.android.inject
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.ui.ExpandableHeaderAdapter
import ui.GpsSuccessListener
import utils.pref
import utils.snack

/**
 * Implements NetworkStateListener so ConnectivityReceiver can call onNetworkChanged; the activity
 * is set as the receiver's shared listener only between onStart and onStop.
 */
class HomeActivity : AppCompatActivity(), ConnectivityReceiver.NetworkStateListener {


    lateinit var binding: ActivityHomeBinding

    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Set on the first back press at the start destination and cleared again 2000 ms later; a
     * second press inside that window lets the activity close.
     */
    var backPressedOnce = false
    var pendingMenuItem: MenuItem? = null
    /**
     * Keeps the last "No internet connection" snackbar so that a later reconnect can dismiss it.
     */
    var snackbar: Snackbar? = null
    lateinit var connectivityReceiver: ConnectivityReceiver

    /**
     * Resolved lazily by Koin on first use; it is the sink for locations that arrive by broadcast.
     */
    private val locationViewModel: LocationViewModel by inject()

    private lateinit var receiver: LocationBroadcastReceiver

    /**
     * Registered with LocalBroadcastManager only while the activity is resumed, so locations
     * broadcast while it is paused never reach the view model.
     */
    inner class LocationBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: android.content.Intent?) {
            // A broadcast without the location extra gives null and is ignored by the let below.
            val location =
                intent?.getParcelableExtra<Location>(LocationUpdatesService.locationExtra)
            location?.let {
                Logger.tag().log(
                    "current location broadcast ${it.latitude},${it.longitude}"
                )
                // LocalBroadcastManager delivers to receivers on the main thread, so the value is
                // set from the main thread.
                locationViewModel.currentLocation.value = it
            }
        }
    }

    /**
     * The two request codes tell the location flow apart from the notification flow in
     * onRequestPermissionsResult.
     */
    private val locationRequestCode = 8620
    private val notificationRequestCode = 54435
    /**
     * Fine and coarse are requested together, but only fine is checked in
     * requestLocationPermission and in the result handling.
     */
    private val locationPermissions = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Set only by serviceConnection; while it is null, startLocationUpdates skips all service
     * work.
     */
    private var locationService: LocationUpdatesService? = null
    /**
     * Holds bindService's return value from onStart, so it is already true before
     * onServiceConnected runs.
     */
    var serviceBound = false

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        // Find the NavHostFragment from XML and setup Navigation
        navController = findNavController(R.id.navHostFragment)
        // Set up AppBarConfiguration with top-level destinations and DrawerLayout
        val topLevelDestinations =
            intArrayOf(
                R.id.nav_dashboard,
                R.id.nav_dataAcquisition,
                R.id.nav_myDataAcquisition,
                R.id.nav_about,
                R.id.nav_gallery
            ).toCollection(mutableSetOf())
        // With the DrawerLayout attached, these top-level destinations show the drawer icon
        // instead of an up arrow, and navigating up from them opens the drawer.
        appBarConfiguration = AppBarConfiguration(
            topLevelDestinations,
            binding.drawerLayout
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Set up Navigation Drawer with NavHost
        val navView = binding.navigationView
        // setupWithNavController installs its own item listener on the NavigationView; the
        // setNavigationItemSelectedListener call below replaces it, so item clicks go to
        // ActionDispatcher and not to the NavController's default handling.
        navView.setupWithNavController(navController)
        // Set up Navigation Drawer selection listener
        binding.navigationView
            .setNavigationItemSelectedListener(ActionDispatcher(6, this))

        val drawerController = DrawerStateListener(this)

        binding.drawerLayout.addDrawerListener(drawerController)

        val headerView = binding.navigationView
            .getHeaderView(0)
        val parent = headerView.findViewById<ConstraintLayout>(R.id.parent)
        val userPic = headerView.findViewById<ImageView>(R.id.userPic)
        val userName = headerView.findViewById<TextView>(R.id.userName)
        val username = pref.getString("username", "")!!
        userName.text = username

        // Always loads the fixed ic_person drawable, not a picture of the user; placeholder and
        // error use the same drawable, and circleCrop rounds it.
        Glide.with(this)
            .load(R.drawable.ic_person)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_person)
                    .error(R.drawable.ic_person)
                    .circleCrop()
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .into(userPic)

        val gpsUtils = GpsUtils(this)
        val gpsStatusListener = GpsStatusListener(this)

        // If the GPS provider is already on, gpsStatusListener is told true at once; otherwise the
        // settings check decides.
        checkGps(gpsUtils, gpsStatusListener)

        this.connectivityReceiver = ConnectivityReceiver()
        this.receiver = LocationBroadcastReceiver()

        // An absent or empty drawerMenu leaves drawerMenuList null, so the Components group gets
        // an empty child list.
        val menuListJson = pref.getString("drawerMenu", "")!!
        if (menuListJson.isNotEmpty()) {
            // The TypeToken subclass keeps the generic List<MenuEntry> type, which Gson needs to
            // build typed elements.
            val type = MenuListType().type
            // gson is injected lazily, so it is first resolved here even though it is declared
            // further down.
            drawerMenuList = this.gson.fromJson(menuListJson, type)
            Logger.log("menuList $drawerMenuList")
        }

        // Group entries are appended in list order: Dashboard, My Data Acquisition, About,
        // Components, then GIS, Gallery and Logout; only Components passes true as the third
        // argument and gets an entry in drawerChildren.
        val dashboard = MenuModel(1, "Dashboard", false, true)
        val dataAcquisition = MenuModel(8, "My Data Acquisition", false, true)
        val about = MenuModel(3, "About CHTIRUWSSP", false, true)
        val components = MenuModel(4, "Components", true, true)
        drawerItems.add(dashboard)
        drawerItems.add(dataAcquisition)
        drawerItems.add(about)
        drawerItems.add(components)

        val children = ArrayList<MenuModel>()
        // Each stored menu entry becomes a child; a null name becomes an empty string.
        drawerMenuList?.forEach { menu ->
            children.add(MenuModel(menu.id, menu.name ?: "", false, false))
        }
        // Only the Components group is a key in drawerChildren; the other groups have no entry.
        drawerChildren.put(components, children)

        val gis = MenuModel(5, "GIS", false, true)
        val gallery = MenuModel(6, "Gallery", false, true)
        val logout = MenuModel(7, "Logout", false, true)

        drawerItems.add(gis)
        drawerItems.add(gallery)
        drawerItems.add(logout)

        // The adapter gets the same list and map objects that the fields hold.
        val adapter = ExpandableHeaderAdapter(this, drawerItems, drawerChildren)
        binding.expandableListView
            .setAdapter(adapter)
        binding.expandableListView
            .setOnGroupClickListener(DrawerGroupClickListener(this))
        binding.expandableListView
            .setOnChildClickListener(DrawerChildClickListener(this))
    }

    /**
     * Either calls gpsStatusListener with true when the GPS provider is on, or runs the Play
     * services settings check, whose success goes to GpsSuccessListener and whose failure goes to
     * ActionDispatcher. The listeners are tied to the activity, so Play services drops them when
     * it stops.
     */
    private fun checkGps(
        gpsUtils: GpsUtils,
        gpsStatusListener: GpsStatusListener
    ) {
        val locationManager = gpsUtils.locationManager
        val isGpsProviderEnabled = locationManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (isGpsProviderEnabled) {
            gpsStatusListener.invoke(true)
        } else {
            // Ask the settings client whether the location settings are satisfied
            val task = gpsUtils.settingsClient
                .checkLocationSettings(gpsUtils.locationSettingsRequest)
            // GpsUtils is built with this activity in onCreate, so the cast holds for that caller.
            val activity = gpsUtils.context as Activity
            task.addOnSuccessListener(activity, GpsSuccessListener(gpsStatusListener))
                .addOnFailureListener(activity, ActionDispatcher(10, gpsUtils))
        }
    }

    /**
     * Notifications of type "Leave" are dropped; every other type, including null, opens
     * nav_notification with the NotificationData under the "data" key.
     */
    fun handleNotification(notification: NotificationData) {
        if (notification.type != "Leave") {
            navController.navigate(
                R.id.nav_notification,
                bundleOf("data" to notification),
                null
            )
        }
    }

    /**
     * Returns true when fine location is already granted or the device is below API 23; otherwise
     * it starts the system request and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    fun requestLocationPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                ActivityCompat.requestPermissions(this, locationPermissions, locationRequestCode)
            } else {
                ActivityCompat.requestPermissions(this, locationPermissions, locationRequestCode)
            }
            return false
        }
        return true
    }



    fun logout() {
        // Clears every stored preference, including the username and drawerMenu, before returning
        // to login; deviceId and firebaseToken stay, because the next login sends them.
        pref.edit {
            // The keys to drop are gathered first and then removed inside the edit block, which
            // applies all removals together when the block ends.
            pref.all.keys.filter { it != "deviceId" && it != "firebaseToken" }.forEach { remove(it) }
        }
        val loginIntent = Intent(this, LoginActivity::class.java)
        startActivity(loginIntent)
        // finish keeps back from the login screen from returning here.
        finish()
    }


    /**
     * Example: onServiceConnected passes 2, giving 2 * 60 * 1000L = 120000 ms with a fastest
     * interval of 60000 ms; the permission path passes 5, giving 300000 and 150000 ms. The
     * trailing L makes the product a Long.
     */
    fun startLocationUpdates(intervalInMinutes: Int) {
        if (requestLocationPermission()) {
            // Convert minutes to milliseconds
            locationService?.let { service ->
                val intervalInMillis = intervalInMinutes * 60 * 1000L
                service.updateInterval = intervalInMillis
                service.fastestInterval = intervalInMillis / 2 // fastestInterval can be half
                // Update locationRequest dynamically
                service.locationRequest.apply {
                    setInterval(intervalInMillis)
                    setFastestInterval(service.fastestInterval)
                }
            }
            // Does nothing until the service is bound; onServiceConnected calls this method again
            // once it is.
            locationService?.apply {
                // Starting the service as well as binding it keeps it running after onStop
                // unbinds.
                startService(Intent(applicationContext, LocationUpdatesService::class.java))
                try {
                    // Looper.myLooper() is the main looper here, so callbacks run on the main
                    // thread; a SecurityException only gets logged and leaves no update request in
                    // place.
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                } catch (unlikely: SecurityException) {
                    Logger.tag().logThrowable(unlikely)
                }
            }
            // The notification permission is asked for only on API 33 and up, and only after
            // location permission is confirmed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                        notificationRequestCode
                    )
                }
            }
        }
    }

    /**
     * Filled from the stored drawerMenu JSON in onCreate and read there to build the Components
     * children.
     */
    var drawerMenuList: List<MenuEntry>? = null

    /**
     * Opens the screen of a drawer entry above the start destination, once however often it is
     * picked, and closes the drawer.
     */
    fun openDrawerDestination(destinationId: Int, args: Bundle? = null) {
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.startDestination, false)
            .build()
        navController.navigate(destinationId, args, options)
        binding.drawerLayout.closeDrawers()
    }

    override fun onBackPressed() {
        // An open drawer takes the back press first and just closes.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        } else {
            val currentDestination = navController.currentDestination
            val isAtStartDestination =
                currentDestination != null &&
                    currentDestination.id == navController.graph.startDestination
            if (isAtStartDestination) {
                if (backPressedOnce) {
                    super.onBackPressed() // Close the app
                    return
                }
                backPressedOnce = true
                Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show()
                // The reset runs on the main looper, the same thread that reads backPressedOnce.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        backPressedOnce = false
                    },
                    2000L
                )
            } else {
                super.onBackPressed() // Proceed to navigate back
            }
        }
    }

    /**
     * On ACTION_DOWN outside the focused text field, focus is cleared; the event always goes on to
     * super, so the touched view still gets it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is TextInputEditText || v is EditText) {
                // Raw screen coordinates are compared with getLocationOnScreen so both use the
                // same origin.
                val currentX = ev.rawX
                val currentY = ev.rawY
                val tempCoordinates = IntArray(2)
                v.getLocationOnScreen(tempCoordinates)
                val currentWidth = v.width
                val currentHeight = v.height
                val leftX = tempCoordinates[0]
                val leftY = tempCoordinates[1]
                // Check if the touch is within the bounds of the edit text
                if (!(
                            currentX > leftX &&
                                currentX < leftX + currentWidth &&
                                currentY > leftY &&
                                currentY < leftY + currentHeight
                        )
                ) {
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp opens the drawer at top-level destinations and pops otherwise; super is used
        // only if navigation handled nothing.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        if (isConnected.not()) {
            // Each disconnect makes a new LENGTH_LONG snackbar and overwrites the field, so a
            // reconnect dismisses only the most recent one.
            snackbar =
                Snackbar
                    .make(
                        binding.parent,
                        "No internet connection",
                        Snackbar
                            .LENGTH_LONG
                    )
            snackbar?.show()
        } else
            snackbar?.dismiss()
    }

    /**
     * Both collections are created when the activity is constructed, before onCreate fills them,
     * even though they are declared after it.
     */
    val drawerItems = ArrayList<MenuModel>()
    val drawerChildren = HashMap<MenuModel, List<MenuModel>>()

    override fun onDestroy() {
        // unbindService in onStop does not trigger onServiceDisconnected, so locationService is
        // usually still set here.
        locationService?.removeLocationUpdates()
        super.onDestroy()
    }

    val gson: Gson by inject()

    /**
     * Only intents delivered to an existing instance reach this; onCreate reads no extras. Two
     * forms are handled: a parcelable NotificationData under "data", or flat strings keyed by
     * notificationType, title, body, imageUrl and bigText.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        val bundle = intent.extras
        Logger.log("BundleLog ${bundle?.keySet()?.joinToString(prefix = "{", postfix = "}") { key -> "$key=${bundle.get(key)}" }}")
        intent.setPackage(packageName)

        val fcmData = intent.getParcelableExtra<NotificationData>(
            "data"
        )
        fcmData?.let {
            handleNotification(fcmData)
            intent.removeExtra(
                "data"
            )
        } ?: run {
            val bundle = intent.extras
            if (bundle != null) {
                val notifyType = bundle.getString("notificationType")
                // A null or empty notificationType means no navigation; the other fields may be
                // null and are passed on as they are.
                if (notifyType.isNullOrEmpty()
                        .not()
                ) {
                    val fcmData =
                        NotificationData(
                            bundle.getString("notificationType"),
                            bundle.getString("title"),
                            bundle.getString("body"),
                            bundle.getString("imageUrl"),
                            bundle.getString("bigText")
                        )
                    Logger.log("BundleLog FCMData $fcmData")
                    handleNotification(fcmData)
                }
            }
            // Runs whether or not a notification was built from the flat extras.
            intent.removeExtra(
                "notificationType"
            )
        }
    }

    /**
     * Binds in-process: the binder is cast to LocalBinder to reach the service object, and a first
     * connection asks for updates every 2 minutes.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName?, binder: IBinder?
        ) {
            locationService = (binder as LocationUpdatesService.LocalBinder).service
            serviceBound = true
            startLocationUpdates(2)
            Logger.tag().log("serviceConnection connected")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            locationService = null
            serviceBound = false
            Logger.tag()
                .log("serviceConnection disconnected")
        }
    }

    override fun onStart() {
        super.onStart()
        // CONNECTIVITY_ACTION is registered at runtime and released in onStop, so network changes
        // reach this screen only while it is started.
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        ConnectivityReceiver.listener = this
        // bindService's return value marks the binding as held, whether or not the connection has
        // completed yet.
        Intent(this, LocationUpdatesService::class.java).also { intent ->
            serviceBound = bindService(
                intent,
                serviceConnection,
                BIND_AUTO_CREATE
            )
        }
    }

    override fun onStop() {
        // unbindService throws if nothing is bound. serviceBound is set by bindService in onStart,
        // so a binding still waiting for onServiceConnected is released too.
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
        }
        // The listener is cleared before unregistering so no callback reaches the stopped
        // activity.
        ConnectivityReceiver.listener = null
        unregisterReceiver(connectivityReceiver)
        super.onStop()
    }


    override fun onPause() {
        // Pairs with the registration in onResume; any location broadcast while paused is missed.
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(receiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                receiver,
                IntentFilter(LocationUpdatesService.broadcastAction)
            )
    }

    /**
     * An empty grantResults (an interrupted request) does nothing in the location branch, but
     * counts as a denial in the notification branch.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == notificationRequestCode) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                Toast.makeText(
                    this,
                    "Notification permission granted",
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                // If Android will still show a rationale, the snackbar's Ok asks again; otherwise
                // it offers the app's settings screen, the only route left after a permanent
                // denial.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    (binding.parent)
                        .snack(
                                "Notification permission is required for push notifications",
                                actionText = "Ok"
                            ) {
                                ActivityCompat.requestPermissions(
                                    this,
                                    arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                                    notificationRequestCode
                                )
                            }
                        .show()
                } else {
                    (binding.parent)
                        .snack(
                                "Permission was denied, but is needed for notifications",
                                actionText = "Settings"
                            ) {
                                val intent =
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                        data = Uri.fromParts(
                                            "package",
                                            "com.welteno.apps.chtiruwssp",
                                            null
                                        )
                                        // The settings screen opens in its own task.
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                startActivity(intent)
                            }
                        .show()
                }
            }
        } else if (requestCode == locationRequestCode) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Example of the first run: onServiceConnected calls startLocationUpdates(2),
                    // which finds no permission and asks; granting it lands here and starts
                    // updates at 5 minutes, while later binds with permission already granted use
                    // 2.
                    if (requestLocationPermission()) {
                        startLocationUpdates(5)
                        Logger.tag().log("fetchCurrentLocation")
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        (binding.parent)
                            .snack(
                                    "Location permission is needed for core functionality",
                                    actionText = "Ok"
                                ) {
                                    // Asks again with the same permissions array that this result
                                    // was for.
                                    ActivityCompat.requestPermissions(this, permissions, locationRequestCode)
                                }
                            .show()
                    } else {
                        (binding.parent)
                            .snack(
                                    "Permission was denied, but is needed for core functionality",
                                    actionText = "Settings"
                                ) {
                                    val intent =
                                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                            data = Uri.fromParts(
                                                "package",
                                                "com.welteno.apps.chtiruwssp",
                                                null
                                            )
                                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        }
                                    startActivity(intent)
                                }
                            .show()
                    }
                }
            }
        }
    }
}
