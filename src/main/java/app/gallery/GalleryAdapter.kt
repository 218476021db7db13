/*
 * Shows gallery images as rounded-corner cards in a RecyclerView, loading each with Glide from a
 * base URL plus the item's image path. Each holder is built by inflating the item layout and
 * binding its image view by hand. At creation, each holder's root gets a MultiClickListener that
 * receives the holder and this adapter. Callers fill items and set onItemClick; the adapter never
 * calls a notify method itself.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.acquisition.MultiClickListener
import app.model.GalleryImage
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.databinding.ItemViewGalleryBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class GalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var onItemClick: ((item: GalleryImage, position: Int) -> Unit)? = null

    @JvmField
    val items: ArrayList<GalleryImage> = arrayListOf()

    /**
     * The placeholder shows both while loading and when loading fails. RoundedCorners takes its
     * radius in pixels.
     */
    val requestOptions: RequestOptions = RequestOptions()
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .transform(RoundedCorners(4))

    companion object {
        const val VIEW_TYPE = 0
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> {
                val currentItem = items[position]
                val imageUri = System.getProperty("images.base.url", "https://images.example/") + currentItem.imagePath
                holder.binding.apply {
                    Glide.with(image).load(imageUri).apply(requestOptions).into(image)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_view_gallery, parent, false
        )
        // Returns null when the layout has no view with this id, which leads to the exception
        // naming the missing resource.
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
        if (image == null) {
            val resourceName = view.resources.getResourceName(R.id.image)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast requires the layout's root to be a CardView, or it throws ClassCastException.
        return ImageViewHolder(ItemViewGalleryBinding(view as CardView, image))
    }

    inner class ImageViewHolder(
        val binding: ItemViewGalleryBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once at creation, not in onBindViewHolder, so rebinding a
            // recycled holder keeps the same listener.
            binding.root.setOnClickListener(
                MultiClickListener(3, this, this@GalleryAdapter)
            )
        }
    }

}
