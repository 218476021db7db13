/*
 * A gallery package's id and name, defaulting to 0 and null.
 */
package app.model

data class GalleryPackage(
    val id: Int = 0,
    val name: String? = null
)
