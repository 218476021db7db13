package app.files

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source

/**
 * Callers use this interface, so another implementation can be passed in place of DEFAULT.
 */
interface FileSystem {
    /**
     * Reads from [file].
     *
     * @throws FileNotFoundException if [file] doesn't exist.
     */
    @Throws(FileNotFoundException::class)
    fun openRead(file: File): Source

    /**
     * Writes to [file]. The file is created if it doesn't already exist and truncated if it
     * does. Use [openAppend] to append a existing file instead.
     *
     * @throws FileNotFoundException if the parent directory doesn't exist or [file] cannot be
     *     written.
     */
    @Throws(FileNotFoundException::class)
    fun openWrite(file: File): Sink

    /** Like [openWrite], but appends to [file] instead of truncating it. */
    @Throws(FileNotFoundException::class)
    fun openAppend(file: File): Sink

    @Throws(IOException::class)
    fun delete(file: File)

    /**
     * Deletes all of the files in `directory` without recursively processing subdirectories.
     */
    fun deleteContents(directory: File)

    fun exists(file: File): Boolean

    /**
     * Returns the size of [file] in bytes.
     */
    fun sizeOf(file: File): Long

    /**
     * Renames [from] to [to]. Overwrites file at destination if it already exists.
     */
    fun rename(from: File, to: File)

    companion object {
        @JvmField val DEFAULT: FileSystem = DefaultFileSystem()
    }
}
