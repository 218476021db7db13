/*
 * OkHttp DNS resolver backed by InetAddress.getAllByName. A NullPointerException from that call is
 * rethrown as UnknownHostException so OkHttp treats it as a normal failed lookup. The companion
 * also has a suspend helper that compresses an image file off the main thread using
 * JpegOptionsAdder.
 */
package media

import android.content.Context
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import id.zelory.compressor.Compressor
import okhttp3.Dns

class DnsResolver: Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            val addresses = InetAddress.getAllByName(hostname)
            // Every branch returns the resolved addresses in their original order.
            when(addresses.size) {
                0 -> emptyList()
                1 -> listOf(addresses[0])
                else -> addresses.toMutableList()
            }
        } catch (e: NullPointerException) {
            // getAllByName may fail with a NullPointerException instead of UnknownHostException
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply { initCause(e) }
        }
    }

    companion object {
        @JvmStatic
        suspend fun compressImage(context: Context, file: File): File = withContext(Dispatchers.IO) {
            Compressor.compress(context, file, compressionPatch = JpegOptionsAdder)
        }
    }
}
