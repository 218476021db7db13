/*
 * The gallery answer: the packages and the images, each defaulting to an empty list.
 */
package app.model

data class GalleryInfo(
    val packages: List<GalleryPackage> = emptyList(),
    val images: List<GalleryImage> = emptyList()
)
