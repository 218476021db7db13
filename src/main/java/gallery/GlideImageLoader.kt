/*
 * Loads an ImageItem's media into an ImageView with Glide. When the item has no uri, one is built
 * from its MediaStore id and stored on the item. The gallery mode picks a folder or image
 * drawable, which is shown both while loading and on failure. The image then fades in over 300 ms.
 */
package gallery

import android.content.ContentUris
import android.provider.MediaStore
import android.widget.ImageView
import images.ImageItem
import com.welteno.apps.chtiruwssp.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import util.isVideo

internal class GlideImageLoader : ImageLoader {
    override fun load(item: ImageItem, imageView: ImageView, mode: GalleryMode) {
        val requestManager = Glide.with(imageView.context)
        // The content uri is built once from the media id and cached on the item
        val uri = item.uri ?: run {
            val contentUri =
                if (isVideo(item))
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.id)
                else
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.id)
            item.uri = contentUri
            contentUri
        }
        val placeholder = if (mode == GalleryMode.FOLDER) R.drawable.ef_folder_placeholder else R.drawable.ef_image_placeholder
        val placeholderId = if (mode == GalleryMode.FOLDER) R.drawable.ef_folder_placeholder else R.drawable.ef_image_placeholder
        requestManager.load(uri).apply(RequestOptions().placeholder(placeholder).error(placeholderId))
            .transition(DrawableTransitionOptions.withCrossFade(300)).into(imageView)
    }
}
