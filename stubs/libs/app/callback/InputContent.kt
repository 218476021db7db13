/*
 * Stand-ins for androidx.core's InputConnectionCompat commit-content listener under the R8 names
 * that app.callback.ActionDispatcher implements: f_2 = OnCommitContentListener (f), g_2 =
 * InputContentInfoCompat (a = its impl: a = description, b = unwrap, c = content uri,
 * d = requestPermission, e = link uri).
 */
package app.callback

import android.content.ClipDescription
import android.net.Uri
import android.os.Bundle

interface f_2 {
    fun f(contentInfo: g_2, flags: Int, opts: Bundle?): Boolean
}

class g_2(@JvmField val a: Impl) {
    interface Impl {
        fun a(): ClipDescription

        fun b(): Any?

        fun c(): Uri

        fun d()

        fun e(): Uri?
    }
}
