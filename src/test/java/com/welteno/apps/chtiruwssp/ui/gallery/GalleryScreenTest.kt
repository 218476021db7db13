/*
 * Checks the gallery screen at a fixed phone size. launch starts HomeActivity, and openGallery
 * opens the gallery through the drawer and waits until four tiles are attached. The tests read the
 * grid's spans and the package dropdown, filter the grid by picking a package in the dropdown's
 * popup list, and open the image viewer dialog. In the viewer they check the page counter as pages
 * are swiped and the status bar colour, which turns black while the viewer is shown and returns to
 * its old value after dismissal.
 */
package com.welteno.apps.chtiruwssp.ui.gallery

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity
import com.welteno.apps.chtiruwssp.ui.home.launchHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testutil.Screen
import testutil.StandInTest
import java.time.Duration

/**
 * The w411dp-h891dp qualifiers give a screen tall enough for all four tiles to be attached at
 * once, which the child counts in these tests depend on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GalleryScreenTest : StandInTest() {

    private lateinit var activity: HomeActivity

    @Before
    fun launch() {
        activity = launchHome()
    }

    /** Opens the gallery as the drawer does and waits for the stand-in's four images. */
    private fun openGallery(): RecyclerView {
        activity.openDrawerDestination(R.id.nav_gallery)
        // childCount counts attached views only, so this wait ends only when every image tile has
        // been laid out.
        Screen.waitWithClock { activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 4 }
        return activity.findViewById(R.id.recyclerView)
    }

    @Test
    fun showsImagesInTwoColumnsAndPackagesInTheDropdown() {
        val grid = openGallery()
        // Each tile ends with the image that the stand-in serves, not the placeholder (a vector).
        Screen.waitWithClock { (0 until 4).all { grid.getChildAt(it).findViewById<ImageView>(R.id.image).drawable is BitmapDrawable } }
        // With two spans, the four images fill two rows.
        assertEquals(2, (grid.layoutManager as StaggeredGridLayoutManager).spanCount)
        val dropDown = activity.findViewById<AutoCompleteTextView>(R.id.categoryDropDown)
        // Entries are read straight from the adapter, without opening the popup.
        val names = (0 until dropDown.adapter.count).map { dropDown.adapter.getItem(it) }
        assertEquals(listOf("Water meters", "Water treatment plant", "Faecal sludge treatment plant"), names)
        // Once images are shown, neither the empty view nor the progress bar is still visible.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun pickingAPackageShowsOnlyItsImages() {
        val grid = openGallery()
        val dropDown = activity.findViewById<AutoCompleteTextView>(R.id.categoryDropDown)
        dropDown.showDropDown()
        // Advances the main looper so the popup lays out its list rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // AutoCompleteTextView keeps its ListPopupWindow in the private field mPopup, so
        // reflection is used to reach the popup's list view.
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(dropDown)
        val list = (popup as ListPopupWindow).listView!!
        // Row 1 is the second package. Clicking through the list runs the dropdown's item handling
        // as a real tap would.
        list.performItemClick(list.getChildAt(1), 1, 1L)
        // For that package the grid rebinds to two tiles.
        Screen.waitWithClock { grid.childCount == 2 }
        assertEquals("Water treatment plant", dropDown.text.toString())
        assertEquals(2, grid.adapter!!.itemCount)
    }

    @Test
    fun tappingAnImageOpensTheViewerWithACounterThatFollowsPages() {
        val grid = openGallery()
        // Kept so the test can check that the colour is restored after the viewer closes.
        val statusBar = activity.window.statusBarColor
        // Child 1 is the second image, so the counter starts at 2 of 4.
        grid.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val dialog = ShadowDialog.getLatestDialog()
        val counter = dialog.findViewById<TextView>(R.id.countTV)
        assertEquals("2/4", counter.text.toString())
        assertEquals(ContextCompat.getColor(activity, R.color.black_100), activity.window.statusBarColor)

        val pager = dialog.window!!.decorView
        // A horizontal swipe across the middle of the dialog, from 80% to 20% of its width within
        // 100 ms, moves the pager forward one page.
        val (width, y, time) = Triple(pager.width.toFloat(), pager.height / 2f, SystemClock.uptimeMillis())
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width * 0.8f, y, 0))
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, width * 0.2f, y, 0))
        assertEquals("3/4", counter.text.toString())

        dialog.dismiss()
        // Lets the callbacks queued by the dismissal run before the checks below.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(statusBar, activity.window.statusBarColor)
    }
}
