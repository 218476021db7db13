package com.welteno.apps.chtiruwssp.ui.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.api.ApiInterface
import app.network.NetworkResult
import com.esafirm.imagepicker.features.ImagePickerActivity
import com.welteno.apps.chtiruwssp.services.LocationUpdatesService
import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionUpsertFragment
import kotlinx.coroutines.runBlocking
import model.LoginRequest
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import androidx.fragment.app.Fragment
import com.welteno.apps.chtiruwssp.R
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import testutil.Screen
import testutil.StandInTest
import util.NavigationHelper
import java.io.File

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

/** The device's camera for the acquisition form: camera and storage granted, external storage under the app's files. */
internal fun deviceCamera() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val storage = File(app.filesDir, "storage").toPath()
    ShadowEnvironment.setExternalStorageDirectory(storage)
    ShadowEnvironment.setExternalStoragePublicDirectory(storage)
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

    /** The camera button, then the device's camera app saves a picture. */
    protected fun takePhoto() {
        (screen() as DataAcquisitionUpsertFragment).binding!!.cameraBtn.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pick.intent).setup().get()
        val capture = shadowOf(picker).nextStartedActivityForResult
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera app writes through the FileProvider uri: <authority>/pictures/<name> is Pictures/<name>.
        val picture = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!)
        picture.outputStream().use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null)
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
    }
}
