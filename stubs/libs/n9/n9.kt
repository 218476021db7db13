/*
 * Stand-ins for firebase-messaging internals under their R8 names, named only by the library kinds
 * 22 and 23 of app.callback.ActionDispatcher: g0_2 = WakeLockHolder, i0_2.a_2 = a bind request of
 * WithinAppServiceConnection (b = the completion it reports to).
 */
package n9

import android.content.Intent
import android.util.Log

object g0_2 {
    @JvmStatic
    fun b(intent: Intent) {
        Log.d("FirebaseMessaging", "Completed wakeful intent ${intent.action}")
    }
}

class i0_2 {
    class a_2(@JvmField val b: Completion) {
        fun interface Completion {
            fun d(result: Any?)
        }
    }
}
