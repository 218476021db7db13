/*
 * Implements FileSystem over java.io.File with okio sources and sinks. The write and append
 * openers create missing parent folders on demand. delete treats a file that is already absent as
 * success, and rename relies on delete to clear the target.
 */
package app.files

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source
import okio.sink
import okio.source

/**
 * The FileSystem of java.io files.
 */
class DefaultFileSystem : FileSystem {

    override fun openRead(file: File): Source = file.source()

    /**
     * If the first open fails because the folder is missing, the parents are created and the open
     * is tried once more; a second failure propagates to the caller.
     */
    override fun openWrite(file: File): Sink = try {
        file.sink()
    } catch (_: FileNotFoundException) {
        file.parentFile?.mkdirs()
        file.sink()
    }

    override fun openAppend(file: File): Sink = try {
        file.sink(append = true)
    } catch (_: FileNotFoundException) {
        file.parentFile?.mkdirs()
        file.sink(append = true)
    }

    override fun delete(file: File) {
        // File.delete returns false both on failure and when nothing was there; exists() tells
        // these apart, so only a file that remains raises.
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    override fun deleteContents(directory: File) {
        // Only direct children are removed. listFiles returns null for a missing path or a
        // non-directory, which becomes an IOException.
        val files = directory.listFiles() ?: throw IOException("not a readable directory: $directory")
        for (file in files) {
            if (!file.delete()) {
                throw IOException("failed to delete $file")
            }
        }
    }

    override fun exists(file: File): Boolean = file.exists()

    override fun sizeOf(file: File): Long = file.length()

    override fun rename(from: File, to: File) {
        // The target is removed first because renameTo can fail when the target already exists.
        delete(to)
        if (!from.renameTo(to)) {
            throw IOException("failed to rename $from to $to")
        }
    }
}
