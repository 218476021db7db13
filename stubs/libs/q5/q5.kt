/*
 * Stand-in for Firebase datatransport's LogResponse under its R8 name (see z5.kt): the wait before
 * the next upload that a 200 answer carries.
 */
package q5

import android.util.JsonReader
import java.io.Reader

class n_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun a(reader: Reader): n_2 {
            val json = JsonReader(reader)
            var wait = 0L
            json.beginObject()
            while (json.hasNext()) {
                if (json.nextName() == "nextRequestWaitMillis") wait = json.nextString().toLong() else json.skipValue()
            }
            json.endObject()
            return n_2(wait)
        }
    }
}
