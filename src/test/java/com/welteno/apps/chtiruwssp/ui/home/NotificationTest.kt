/*
 * Drives FCMService directly with data-only push messages and reads the results back from the
 * shadow NotificationManager. receive builds one service per message and waits for the posted
 * notification. It then checks what every type shares: title, body, and a tap intent aimed at
 * HomeActivity that carries a NotificationData of the same type. Each style test then checks only
 * the template its type selects. Other tests check that onNewToken writes to
 * NavigationHelper.pref, and that HomeActivity routes a delivered intent to the notification
 * screen, both as a NotificationData parcel and as loose string extras.
 */
package com.welteno.apps.chtiruwssp.ui.home

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.fcm.FCMService
import notification.NotificationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import util.NavigationHelper
import java.io.File

/**
 * A push message becomes a notification in the style of its type, a new token is stored,
 * and a tapped notification opens the notification screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationTest {

    /**
     * JUnit builds a new instance for each test, so the shadow of this manager only holds what
     * that test posted.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = app.getSystemService(NotificationManager::class.java)

    private fun receive(type: String, imageUrl: String = ""): Notification {
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("server@fcm.googleapis.com").setData(
                mapOf(
                    "notificationType" to type, "title" to "Water outage", "body" to "Supply stops at noon",
                    "bigText" to "Ward 3 has no supply from 12:00 to 16:00.", "imageUrl" to imageUrl
                )
            ).build()
        )
        // Polls until something is posted instead of reading straight away, because
        // onMessageReceived is not relied on to post before it returns.
        waitFor("the notification") { shadowOf(manager).allNotifications.isNotEmpty() }
        // single() fails the test if one message posts more than one notification.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Water outage", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Supply stops at noon", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        // savedIntent is the Intent wrapped in the content PendingIntent, so the tap target and
        // its extras can be read without firing it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, tap.component!!.className)
        // The extra under "data" must be a NotificationData parcel whose type matches the pushed
        // notificationType.
        assertEquals(type, tap.getParcelableExtra<NotificationData>("data")!!.type)
        return notification
    }

    /**
     * Holds the class name of the applied style, or null when no style was set, which is why the
     * tests compare against framework style class names.
     */
    private fun template(notification: Notification) = notification.extras.getString(Notification.EXTRA_TEMPLATE)

    /**
     * Writes a real 40x20 PNG into the cache dir and returns its path, so image types get a
     * readable file in imageUrl; NATIVE graphics mode lets compress produce actual bytes.
     */
    private fun picture(): String {
        val file = File(app.cacheDir, "outage.png")
        file.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    @Test
    fun plainMessage() {
        // Type "0" posts with no style template.
        assertNull(template(receive("0")))
    }

    @Test
    fun bigTextMessage() {
        val notification = receive("1")
        assertEquals(Notification.BigTextStyle::class.java.name, template(notification))
        // Type "1" uses the bigText field as the expanded text.
        assertEquals("Ward 3 has no supply from 12:00 to 16:00.", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
    }

    @Test
    fun bigPictureMessage() {
        val notification = receive("2", picture())
        assertEquals(Notification.BigPictureStyle::class.java.name, template(notification))
    }

    @Test
    fun largeIconMessage() {
        val notification = receive("3", picture())
        // Type "3" keeps big-text style and puts the picture in the large icon instead of a big
        // picture.
        assertEquals(Notification.BigTextStyle::class.java.name, template(notification))
        assertNotNull(notification.getLargeIcon())
    }

    @Test
    fun imageThatFailsStillPostsTheText() {
        // With an image address that does not load, type "2" still posts, without a template;
        // receive has already checked its title, text and tap intent.
        assertNull(template(receive("2", "http://127.0.0.1:9/missing.png")))
    }

    @Test
    fun newTokenIsStoredForTheLogin() {
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken("token-42")
        assertEquals("token-42", NavigationHelper.pref.getString("firebaseToken", ""))
    }

    @Test
    fun tappedNotificationOpensTheNotificationScreen() {
        storeSession("Rahim Uddin", "[]")
        deviceForHome()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // newIntent delivers to the running activity, the path a tap takes while HomeActivity is
        // open.
        controller.newIntent(
            Intent(app, HomeActivity::class.java).putExtra(
                "data",
                NotificationData("1", "Water outage", "Supply stops at noon", "", "<b>Ward 3</b> has no supply.")
            )
        )
        idle()
        assertEquals(R.id.nav_notification, home.navController.currentDestination!!.id)
        assertEquals("Water outage", home.findViewById<TextView>(R.id.title).text.toString())
        // The bigText value is HTML; the view shows it with the tags rendered away.
        assertEquals("Ward 3 has no supply.", home.findViewById<TextView>(R.id.bigText).text.toString())
        assertEquals(View.VISIBLE, home.findViewById<TextView>(R.id.description).visibility)

        // The same fields as separate string extras instead of a parcel, including an empty body;
        // the screen must read this form too.
        controller.newIntent(
            Intent(app, HomeActivity::class.java).putExtra("notificationType", "0").putExtra("title", "Meeting")
                .putExtra("body", "").putExtra("bigText", "Sunday 10:00")
        )
        idle()
        assertEquals("Meeting", home.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Sunday 10:00", home.findViewById<TextView>(R.id.bigText).text.toString())
    }
}
