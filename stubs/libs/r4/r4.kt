/*
 * Stand-ins for esafirm image picker internals under their R8 names, named only by the library
 * kinds of app.callback.ActionDispatcher: a_2 = the camera module (b = drop the pending capture,
 * c = deliver the capture), b_2 = the default one, c = the picker's config from its intent,
 * f_2 = the picker fragment (Z = go on once storage is granted, e0 = its pending request).
 */
package r4

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

interface a_2 {
    fun b(context: Context)

    fun c(context: Context, config: Bundle?)
}

object b_2 : a_2 {
    override fun b(context: Context) {
        Log.d("ImagePicker", "Capture dropped")
    }

    override fun c(context: Context, config: Bundle?) {
        Log.d("ImagePicker", "Capture delivered with ${config?.keySet()}")
    }
}

fun c(activity: Activity): Bundle? = activity.intent?.extras

interface f_2 {
    val e0: Request

    fun Z()

    fun interface Request {
        fun cancel()
    }
}
