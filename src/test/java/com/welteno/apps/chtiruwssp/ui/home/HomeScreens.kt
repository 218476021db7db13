package com.welteno.apps.chtiruwssp.ui.home

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import com.welteno.apps.chtiruwssp.services.LocationUpdatesService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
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

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

internal fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

internal fun texts(root: View): List<String> = when (root) {
    is TextView -> if (root.isShown) listOf(root.text.toString()) else emptyList()
    is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
    else -> emptyList()
}
