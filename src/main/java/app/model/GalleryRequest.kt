package app.model

/**
 * categoryId is the id of the package chosen in the gallery's dropdown, 0 for all.
 */
data class GalleryRequest(
    val categoryId: Int,
    val keyword: String
)
