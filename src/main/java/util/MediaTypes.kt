package util

import images.ImageItem

/**
 * True when the item's file extension names a video format.
 */
fun isVideo(item: ImageItem): Boolean =
    item.path.substringAfterLast('.', "").lowercase() in setOf("mp4", "3gp", "mkv", "webm", "avi", "mov")
