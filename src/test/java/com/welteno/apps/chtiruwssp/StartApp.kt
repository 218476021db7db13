package com.welteno.apps.chtiruwssp

import android.graphics.Bitmap
import android.graphics.Canvas
import com.welteno.apps.chtiruwssp.ui.auth.LoginActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.Screen

/**
 * The README's start command (not part of the test suite): starts the API stand-in, starts the app from its launcher
 * activity under Robolectric and leaves a screenshot of the first screen in target/screenshots/login.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {

    @Test
    fun start() {
        val server = Screen.startServer()
        println("API stand-in at ${server.baseUrl()}")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Screen.idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/login.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot of the first screen: $file")
        server.stop()
    }
}
