package images

import android.net.Uri

/**
 * One picked image or video: its MediaStore id, path and name, and its content uri once built.
 */
data class ImageItem(
    val id: Long,
    val name: String,
    val path: String,
    var uri: Uri? = null
)
