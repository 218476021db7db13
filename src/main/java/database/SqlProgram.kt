/*
 * Positional bind calls for a closeable compiled SQL program.
 */
package database

import java.io.Closeable

interface SqlProgram: Closeable {
    fun bindNull(index: Int)

    fun bindLong(index: Int, value: Long)

    fun bindString(index: Int, value: String)
    fun bindBlob(value: ByteArray, index: Int)
}
