/*
 * Covers HomeActivity's shell and the login that leads to it. login fills in LoginActivity's form
 * and taps the button. The other tests store a session straight into preferences and launch
 * HomeActivity on the device prepared by deviceForHome. They then use the drawer's expandable
 * list, the logout entry, connectivity broadcasts and the bound LocationUpdatesService. The
 * location test calls the service's callback directly and follows a fix into LocationViewModel and
 * then, once the activity has stopped and the service is unbound, into the text of the foreground
 * notification.
 */
package com.welteno.apps.chtiruwssp.ui.home

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.ExpandableListView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.location.LocationViewModel
import com.google.android.gms.location.LocationResult
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.auth.LoginActivity
import com.welteno.apps.chtiruwssp.ui.auth.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import util.NavigationHelper
import testutil.Screen
import testutil.StandInTest

/**
 * Login, the home shell's drawer, logout, the connectivity snackbar and location updates.
 */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest : StandInTest() {

    /**
     * Drawer menu JSON as a login would store it; its two entries become the children of the
     * Components group.
     */
    private val menu = """[{"id":1,"name":"Water Supply"},{"id":2,"name":"Sanitation"}]"""

    private fun login(email: String, password: String): LoginActivity {
        // Every call builds a new LoginActivity, so checks made one after another do not share
        // form state.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.loginContainer) as LoginFragment
        fragment.binding.email.setText(email)
        fragment.binding.password.setText(password)
        fragment.binding.loginBtn.performClick()
        // The call returns as soon as the button is clicked; the request and any navigation finish
        // later, so callers have to wait.
        return activity
    }

    @Test
    fun loginStoresTheSessionAndOpensHome() {
        val activity = login("field@example.com", "field123")
        // A successful login starts HomeActivity and finishes LoginActivity.
        waitFor("HomeActivity") { activity.isFinishing }

        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(7, NavigationHelper.pref.getInt("userId", 0))
        assertEquals("Rahim Uddin", NavigationHelper.pref.getString("username", ""))
        assertTrue(NavigationHelper.pref.getString("drawerMenu", "")!!.contains("Water Supply"))
        // Login also stores the district data; the check finds a district with id 1 in its JSON.
        assertTrue(NavigationHelper.pref.getString("districtData", "")!!.contains("\"id\":1"))

        // A new HomeActivity reads the stored name into the drawer header.
        val home = launchHome()
        val header = home.binding.navigationView.getHeaderView(0)
        assertEquals("Rahim Uddin", header.findViewById<android.widget.TextView>(R.id.userName).text.toString())
    }

    @Test
    fun refusedLoginShowsTheServersMessageAndStays() {
        val activity = login("field@example.com", "wrong-password")
        // A refused login shows only a toast, so the toast's appearance is the signal to stop
        // waiting.
        waitFor("the server's answer") { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("These credentials do not match our records.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        // 0 is the default value, so no user id was written.
        assertEquals(0, NavigationHelper.pref.getInt("userId", 0))
    }

    @Test
    fun invalidFieldsAreRefusedBeforeAnyRequest() {
        // No waiting is needed: the validation message is shown during the click, before any
        // request is made.
        login("field@example", "field123")
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast())
        // Five characters is one below the minimum of six.
        login("field@example.com", "12345")
        assertEquals("Password must be at least 6 characters", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun drawerListsTheStoredMenuAndOpensEachScreen() {
        storeSession("Rahim Uddin", menu)
        server.session("field@example.com")
        val home = launchHome()
        val list = home.binding.expandableListView

        assertEquals(
            listOf("Dashboard", "My Data Acquisition", "About CHTIRUWSSP", "Components", "GIS", "Gallery", "Logout"),
            (0 until list.expandableListAdapter.groupCount).map { home.drawerItems[it].menuName }
        )
        // Expanding the group gives its children flat positions, which the child click below
        // needs.
        list.expandGroup(3)
        assertEquals(listOf("Water Supply", "Sanitation"), home.drawerChildren[home.drawerItems[3]]!!.map { it.menuName })

        fun pickGroup(position: Int) {
            // Converts a group index into its flat list position, which shifts once group 3 is
            // expanded.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(position)), 0)
            idle()
        }
        pickGroup(2)
        assertEquals(R.id.nav_about, home.navController.currentDestination!!.id)
        pickGroup(1)
        assertEquals(R.id.nav_myDataAcquisition, home.navController.currentDestination!!.id)
        // The GIS group opens the report screen with dashboard id 6.
        pickGroup(4)
        assertEquals(R.id.nav_report, home.navController.currentDestination!!.id)
        assertEquals(6, home.navController.currentBackStackEntry!!.arguments!!.getInt("dashboardId"))
        pickGroup(5)
        assertEquals(R.id.nav_gallery, home.navController.currentDestination!!.id)
        // Child 1 of Components is the second menu entry, Sanitation, whose id is 2.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 1)), 0)
        idle()
        val report = home.navController.currentBackStackEntry!!
        assertEquals(R.id.nav_report, report.destination.id)
        assertEquals(2, report.arguments!!.getInt("id"))
        assertEquals("Sanitation", home.supportActionBar!!.title)
        // The report for id 2 lists its own drawing and not the drawing of the other package.
        Screen.waitFor(home) { "FSTP drying beds" in Screen.texts(home) }
        assertFalse("WTP general layout" in Screen.texts(home))
        // Dashboard clears the back stack, so there is no previous entry.
        pickGroup(0)
        assertEquals(R.id.nav_dashboard, home.navController.currentDestination!!.id)
        assertNull(home.navController.previousBackStackEntry)

        // The navigation view's own menu is a second way in and reaches the same destination.
        home.binding.navigationView.menu.performIdentifierAction(R.id.nav_about, 0)
        idle()
        assertEquals(R.id.nav_about, home.navController.currentDestination!!.id)
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToLogin() {
        storeSession("Rahim Uddin", menu)
        // A token that logout has to keep.
        NavigationHelper.pref.edit().putString("firebaseToken", "token-1").commit()
        val home = launchHome()
        val list = home.binding.expandableListView
        // Group 6 is Logout, and it acts during the click, so no idle() is needed.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(6)), 0)

        assertTrue(home.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertFalse(NavigationHelper.pref.contains("username"))
        assertFalse(NavigationHelper.pref.contains("userId"))
        assertFalse(NavigationHelper.pref.contains("drawerMenu"))
        // Logout removes the session keys but keeps this token.
        assertEquals("token-1", NavigationHelper.pref.getString("firebaseToken", ""))
    }

    @Test
    fun connectivityLossShowsTheSnackbarUntilTheNetworkReturns() {
        storeSession("Rahim Uddin", menu)
        val home = launchHome()
        val connectivity = home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the connection can be restored later in the test.
        val network = connectivity.activeNetwork
        val info = connectivity.activeNetworkInfo

        // With no active network info the device is offline; the broadcast makes the activity
        // check the connection again.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        home.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        assertTrue(home.snackbar!!.isShownOrQueued)
        assertTrue("No internet connection" in Screen.texts(home.binding.parent))

        shadowOf(connectivity).setActiveNetworkInfo(info)
        // Online here means the network info is back and the active network reports the INTERNET
        // capability.
        shadowOf(connectivity).setNetworkCapabilities(
            network,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        )
        home.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        assertFalse(home.snackbar!!.isShownOrQueued)
    }

    @Test
    fun deliveredLocationReachesTheViewModelAndTheForegroundNotification() {
        storeSession("Rahim Uddin", menu)
        // deviceForHome registers this service's binder, so the activity binds to this same
        // instance.
        val serviceController = deviceForHome()
        val service = serviceController.get()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        // The request interval is two minutes: 2 * 60 * 1000 = 120000 ms.
        assertEquals(2 * 60 * 1000L, service.locationRequest.interval)

        val dhaka = Location("fused").apply { latitude = 23.81; longitude = 90.41 }
        // Calls the service's callback directly, as the location provider would when it delivers a
        // fix.
        service.locationCallback.onLocationResult(LocationResult.create(listOf(dhaka)))
        idle()
        // The same Location object arrives in the view model.
        assertEquals(dhaka, GlobalContext.get().get<LocationViewModel>().currentLocation.value)

        // After the activity stops and the service is unbound, the service has a foreground
        // notification.
        controller.pause().stop()
        serviceController.unbind()
        val foreground = shadowOf(service).lastForegroundNotification!!
        assertEquals("Current Location", foreground.extras.getString("android.title"))

        val activityManager = service.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        // Makes ActivityManager report the service as running in the foreground, the state in
        // which the next fix updates the notification.
        shadowOf(activityManager).setServices(listOf(android.app.ActivityManager.RunningServiceInfo().apply {
            this.service = android.content.ComponentName(service, service.javaClass)
            this.foreground = true
        }))
        val chittagong = Location("fused").apply { latitude = 22.35; longitude = 91.78 }
        service.locationCallback.onLocationResult(LocationResult.create(listOf(chittagong)))
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification with the service's id now shows the new fix as "latitude, longitude".
        val shown = shadowOf(manager).getNotification(service.notificationId)
        assertEquals("22.35, 91.78", shown.extras.getCharSequence("android.text").toString())
    }
}
