/*
 * An OkHttp RequestBody that streams a file in buffer-sized chunks into the request sink and calls
 * the listener after each chunk. contentLength reports the file's length, so the request declares
 * its size up front.
 */
package upload

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A file request body that reports, while it is written, how much of the file has been sent
 * (0 to 100).
 */
class ProgressRequestBody(
    private val file: File,
    private val contentType: MediaType?,
    private val listener: UploadProgressListener
) : RequestBody() {

    interface UploadProgressListener {
        fun updateProgress(progress: Int)
    }

    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0L
        file.inputStream().use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                sink.write(buffer, 0, read)
                uploaded += read
                // Integer division on Longs, so 3000 of 8000 bytes gives 37. An empty file reports
                // 100 instead of dividing by zero.
                listener.updateProgress(if (total > 0) (100 * uploaded / total).toInt() else 100)
            }
        }
    }
}
