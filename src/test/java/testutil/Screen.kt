package testutil

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.api.ApiServer

/**
 * Small helpers for tests that drive a screen against the API stand-in.
 */
object Screen {

    /** Starts the API stand-in on a free port and points the app at it and its files (before the Application starts). */
    fun startServer(): ApiServer {
        val server = ApiServer.start(0)
        System.setProperty("api.base.url", server.baseUrl())
        System.setProperty("images.base.url", server.baseUrl() + "files/")
        System.setProperty("files.base.url", server.baseUrl() + "files/")
        return server
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until condition holds (server answers arrive on other threads), or fails after 10 s. */
    fun waitFor(activity: Activity, condition: () -> Boolean) = waitFor({ "the screen shows ${texts(activity)}" }, condition)

    /** Like waitFor(activity), failing with the given description. */
    fun waitFor(failure: () -> String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out; ${failure()}" }
            Thread.sleep(20)
        }
    }

    /** Like waitFor, but lets the main looper's clock run on, for screens that post delayed work (pages, animations). */
    fun waitWithClock(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** The texts of the shown TextViews under root, in layout order. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Taps the shown text as a user does: the nearest view that has a click listener gets the click. */
    fun tap(activity: Activity, text: String) {
        waitFor(activity) { find(activity.window.decorView, text) != null }
        val target = find(activity.window.decorView, text)!!
        var view: View? = target
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "\"$text\" cannot be tapped" }.performClick()
        idle()
    }

    private fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}
