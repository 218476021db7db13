package model

import images.ImageItem

/**
 * A device folder and the images found in it.
 */
data class Folder(
    val name: String,
    val images: MutableList<ImageItem> = mutableListOf()
)
