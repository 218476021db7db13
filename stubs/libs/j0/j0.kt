/*
 * Stand-ins for androidx.core's content-receiving helpers under their R8 names, named only by the
 * commit-content kind of app.callback.ActionDispatcher; they forward to the real
 * ContentInfoCompat and ViewCompat.performReceiveContent. d_2.b_2 = ContentInfoCompat's builder
 * (a = setLinkUri), d_2.a_2 / d_2.c = its two builders, c0_2.l = performReceiveContent.
 */
package j0

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat

class d_2 {
    interface b_2 {
        fun a(linkUri: Uri?)

        fun setExtras(extras: Bundle?)

        fun build(): ContentInfoCompat
    }

    open class a_2(clip: ClipData, source: Int) : b_2 {
        private val builder = ContentInfoCompat.Builder(clip, source)

        override fun a(linkUri: Uri?) {
            builder.setLinkUri(linkUri)
        }

        override fun setExtras(extras: Bundle?) {
            builder.setExtras(extras)
        }

        override fun build(): ContentInfoCompat = builder.build()
    }

    class c(clip: ClipData, source: Int) : a_2(clip, source)
}

object c0_2 {
    @JvmStatic
    fun l(view: View, payload: ContentInfoCompat): ContentInfoCompat? = ViewCompat.performReceiveContent(view, payload)
}
