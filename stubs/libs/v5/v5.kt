/*
 * Stand-in for Firebase datatransport's Logging under its R8 name (see z5.kt).
 */
package v5

import android.util.Log

object a_2 {
    @JvmStatic
    fun c(tag: String): String = "TRuntime.$tag"

    @JvmStatic
    fun a(arg: Any?, tag: String, message: String) {
        Log.d(c(tag), String.format(message, arg))
    }

    @JvmStatic
    fun b(tag: String, message: String, error: Throwable) {
        Log.e(c(tag), message, error)
    }
}
