/*
 * Base class for the acquisition tests, built on HomeScreenTest. Before each test, startSession
 * logs user 7 in through the app's API, caches the districts and the package list in preferences
 * as login and the dashboard would, grants the camera and launches HomeActivity, in that order.
 * The helpers then act as the device and the user on whatever screen is current. openList
 * navigates and waits for loading, and record and photo put rows and JPEG files straight into the
 * DAO and the cache directory. locate pushes a GPS fix into LocationViewModel, and pick selects a
 * dropdown entry through the form's own listener.
 */
package com.welteno.apps.chtiruwssp.ui.acquisition

import android.app.Application
import android.graphics.Bitmap
import android.location.Location
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.ApiInterface
import app.datasync.DataAcquisition
import app.datasync.DataAcquisitionDao
import app.location.LocationViewModel
import app.network.NetworkResult
import com.google.gson.Gson
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeScreenTest
import com.welteno.apps.chtiruwssp.ui.home.deviceCamera
import com.welteno.apps.chtiruwssp.ui.home.launchHome
import com.welteno.apps.chtiruwssp.ui.home.logIn
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import util.NavigationHelper
import java.io.File

/**
 * The home screen with the field user's session (what login and the dashboard store), the API
 * stand-in, and the device's side: location fixes, the camera, the user's taps.
 */
abstract class DataAcquisitionScreen : HomeScreenTest() {

    /**
     * These are getters rather than stored values, so every read goes to the current test's
     * application and Koin graph.
     */
    protected val app: Application get() = ApplicationProvider.getApplicationContext()
    protected val dao: DataAcquisitionDao get() = GlobalContext.get().get()

    @Before
    fun startSession() {
        // logIn stores the returned user's id, which is 7 here; every DAO query in the tests uses
        // that id.
        val user = logIn("field@example.com", "field123")
        val api = GlobalContext.get().get<ApiInterface>()
        runBlocking {
            // The cast fails the setup with ClassCastException if the package request does not
            // return Success.
            val packages = (api.getAllPackagesData() as NetworkResult.Success).body.data
            // commit() writes synchronously, so the values are in place before launchHome below.
            NavigationHelper.pref.edit()
                .putString("districtData", Gson().toJson(user.districts))
                .putString("allPackagesListsData", Gson().toJson(packages)).commit()
        }
        deviceCamera()
        activity = launchHome()
    }

    protected fun openList(): DataAcquisitionListFragment {
        activity.navController.navigate(R.id.nav_dataAcquisition)
        // The list shows its progress bar while it loads; GONE means the records have been read.
        waitFor { screen() is DataAcquisitionListFragment && screen().view!!.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return screen() as DataAcquisitionListFragment
    }

    protected fun form(): DataAcquisitionUpsertFragment = screen() as DataAcquisitionUpsertFragment

    /** Title and date of each row of the list. */
    protected fun rows(): List<String> {
        val list = screen().view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Only attached children are read, so rows scrolled off screen are missing from the
        // result.
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.title).text.toString() + " " + row.findViewById<TextView>(R.id.date).text
        }
    }

    /** Opens the row's menu and picks an item (R.id.edit, delete or sync). */
    protected fun rowMenu(position: Int, item: Int) {
        val list = screen().view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // position counts attached children, which matches the adapter position only while the
        // list is unscrolled.
        list.getChildAt(position).findViewById<View>(R.id.menuButton).performClick()
        // Robolectric records the last popup menu shown, which is the one the menu button just
        // opened.
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        idle()
    }

    /**
     * By default each title gets its own photo file, named by the title's hash code, so equal
     * titles share one file.
     */
    protected fun record(title: String, details: String, syncStatus: Int = 0, photo: String = photo("${title.hashCode()}.jpg")): DataAcquisition {
        // uid 0 lets the DAO assign the key. The photo path is stored both alone and as a one-item
        // JSON list, along with ids 1, 11 and 101 beside their names.
        val record = DataAcquisition(0, 7, 1, "Bandarban", 11, "Water meters", 101, title, "22.19, 92.21", details,
            photo, Gson().toJson(listOf(photo)), 1_717_200_000_000, syncStatus)
        // The copy carries the key that insert returned, so callers can compare uids later.
        return record.copy(uid = runBlocking { dao.insert(record) })
    }

    protected fun photo(name: String): String {
        val file = File(app.cacheDir, name)
        // Writes a real 40x30 JPEG, so anything that loads the path decodes an actual bitmap.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }

    /** The device's location service reports a fix. */
    protected fun locate(latitude: Double, longitude: Double) {
        // The form reads the same Koin-held LocationViewModel, so a value set here reaches its GPS
        // field after idle().
        GlobalContext.get().get<LocationViewModel>().currentLocation.value =
            Location("gps").apply { this.latitude = latitude; this.longitude = longitude }
        idle()
    }

    /** The user picks an entry of a dropdown. */
    protected fun pick(dropDown: AutoCompleteTextView, name: String) {
        // A name that is not in the list gives -1, which is passed to the listener unchanged.
        val position = entries(dropDown).indexOf(name)
        // Passing false skips filtering, so the popup does not open; the listener below does the
        // selection work.
        dropDown.setText(name, false)
        // Calls the form's own listener as a tap would. Parent and view are null, so this works
        // only if the listener reads nothing but the position.
        dropDown.onItemClickListener.onItemClick(null, null, position, position.toLong())
        idle()
    }

    protected fun entries(dropDown: AutoCompleteTextView): List<String> =
        dropDown.adapter?.let { adapter -> (0 until adapter.count).map { adapter.getItem(it).toString() } } ?: emptyList()

}
