/*
 * Contract for drawing an ImageItem into an ImageView, with the gallery mode passed in so
 * placeholders can differ.
 */
package gallery

import android.widget.ImageView
import images.ImageItem

interface ImageLoader {
    fun load(item: ImageItem, imageView: ImageView, mode: GalleryMode)
}
