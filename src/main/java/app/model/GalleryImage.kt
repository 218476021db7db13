/*
 * One gallery image's path as the server sends it, null when unset.
 */
package app.model

data class GalleryImage(
    val imagePath: String? = null
)
