package com.welteno.apps.chtiruwssp.ui.home

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.api.ApiInterface
import app.network.NetworkResult
import com.welteno.apps.chtiruwssp.services.LocationUpdatesService
import kotlinx.coroutines.runBlocking
import model.LoginRequest
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import androidx.fragment.app.Fragment
import com.welteno.apps.chtiruwssp.R
import org.robolectric.shadows.ShadowToast
import testutil.Screen
import testutil.StandInTest
import util.NavigationHelper

/**
 * What the device does for HomeActivity in these tests: GPS on, location and notification
 * permissions granted, and the bound LocationUpdatesService handing out its binder.
 */
internal fun deviceForHome(): ServiceController<LocationUpdatesService> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.POST_NOTIFICATIONS
    )
    shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    val service = Robolectric.buildService(LocationUpdatesService::class.java).create()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, LocationUpdatesService::class.java),
        service.get().onBind(Intent(app, LocationUpdatesService::class.java))
    )
    return service
}

/** The session a login stores, for tests that start logged in. */
internal fun storeSession(name: String, menuJson: String) = NavigationHelper.pref.edit {
    putInt("userId", 7)
    putString("username", name)
    putString("drawerMenu", menuJson)
}

internal fun idle() = Screen.idle()

internal fun waitFor(what: String, condition: () -> Boolean) = Screen.waitFor({ "waiting for $what" }, condition)

/** HomeActivity started on the device set up by deviceForHome. */
internal fun launchHome(): HomeActivity {
    deviceForHome()
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
}

/** Logs in through the app's API, as the login screen does, and stores the user id; returns the user. */
internal fun logIn(email: String, password: String) = runBlocking {
    val api = GlobalContext.get().get<ApiInterface>()
    val user = (api.login(LoginRequest(email, password, "", "")) as NetworkResult.Success).body.data
    NavigationHelper.pref.edit().putInt("userId", user.userId).commit()
    user
}

/** Base of the tests that act on HomeActivity's screens against the API stand-in. */
abstract class HomeScreenTest : StandInTest() {

    protected lateinit var activity: HomeActivity

    /** The fragment the navigation host shows. */
    protected fun screen(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.last()

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()

    protected fun idle() = Screen.idle()

    protected fun waitFor(condition: () -> Boolean) = Screen.waitFor(activity, condition)
}
