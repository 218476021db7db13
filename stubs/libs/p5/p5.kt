/*
 * Stand-ins for Firebase datatransport's CctTransportBackend under its R8 name (see z5.kt), whose
 * HTTP send only the library kind 13 of app.callback.ActionDispatcher names:
 * b_2 = the backend (a = its request encoder, g = its read timeout), a_2 = HttpRequest
 * (url, request body, api key), b_3 = HttpResponse (code, redirect url, next request wait).
 */
package p5

import java.io.Writer
import java.net.URL

class b_2(@JvmField val a: Encoder, @JvmField val g: Int) {
    fun interface Encoder {
        fun a(request: Any?, writer: Writer)
    }

    class a_2(@JvmField val a: URL, @JvmField val b: Any?, @JvmField val c: String?)

    class b_3(@JvmField val a: Int, @JvmField val b: URL?, @JvmField val c: Long)
}
