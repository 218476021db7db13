/*
 * Stand-in for an R8-merged lambda class of Firebase datatransport (see z5.kt): kind 13 joins the
 * "bytes" chunks of a cursor into one payload.
 */
package e2

import android.database.Cursor
import java.io.ByteArrayOutputStream

class s_2(private val kind: Int) : y5.n_2.a_2 {
    override fun apply(obj: Any?): Any? {
        val cursor = obj as Cursor
        val bytes = ByteArrayOutputStream()
        while (cursor.moveToNext()) bytes.write(cursor.getBlob(0))
        return bytes.toByteArray()
    }
}
