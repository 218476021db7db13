/*
 * Shows image previews loaded from file paths, each with a remove button that is visible only when
 * showRemoveButton is set. Holders are built by looking up the two child views by id, failing with
 * the first missing one. Clicks on the preview and on the remove button go to listeners built from
 * the adapter, the holder and an index of 0 or 1. setImagePaths and getImagePaths convert between
 * plain path strings and the picker's image items.
 */
package app.acquisition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.esafirm.imagepicker.model.Image as ImageItem
import databinding.ItemViewImagePreviewBinding
import com.welteno.apps.chtiruwssp.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

typealias ImageAdapter = ImagePreviewAdapter

class ImagePreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<ImageItem>()
    /**
     * images is another name for the same list, not a copy, so a change made through either name
     * shows in both.
     */
    val images: MutableList<ImageItem> get() = items
    val imageOptions = RequestOptions().placeholder(R.drawable.ic_image)

    /**
     * Read only while binding, so a change reaches only the rows that are bound afterwards.
     */
    var showRemoveButton: Boolean = true
    @JvmField
    var onImageRemoved: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImagePreviewViewHolder -> {
                val item = items[position]
                with(holder.binding) {
                    Glide.with(imagePreview)
                        .load(item.path)
                        .apply(imageOptions)
                        .into(imagePreview)

                    // Show/hide remove button
                    remove.visibility = if (showRemoveButton) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_image_preview, parent, false)
        // missingId is moved forward before each lookup, so the exception names the view that was
        // absent.
        var missingId = R.id.imagePreview
        val imagePreview = ViewBindings.findChildViewById<ImageView>(view, R.id.imagePreview)
        if (imagePreview != null) {
            missingId = R.id.remove
            val remove = ViewBindings.findChildViewById<ImageView>(view, R.id.remove)
            if (remove != null) {
                // Holds the root layout, the preview image and the remove button
                val binding = ItemViewImagePreviewBinding(view as ConstraintLayout, imagePreview, remove)
                return ImagePreviewViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    inner class ImagePreviewViewHolder(val binding: ItemViewImagePreviewBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set once, when the holder is created, and not on each bind; the same
         * listener objects serve every item the holder later shows.
         */
        init {
            binding.imagePreview.setOnClickListener(
                ItemClickListener(this@ImagePreviewAdapter, this, 0)
            )
            binding.remove.setOnClickListener(
                ItemClickListener(this@ImagePreviewAdapter, this, 1)
            )
        }
    }

    fun setImagePaths(paths: List<String>) {
        // Replaces the whole list, and an empty list clears it. Each ImageItem gets an empty first
        // name and id 0L, so only the path survives a round trip through getImagePaths.
        items.clear()
        paths.forEach { path ->
            items.add(ImageItem(0L, "", path))
        }
        // The whole list is replaced, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun getImagePaths(): List<String> {
        // map builds a new list, so callers cannot change the adapter's items through the result.
        return items.map { it.path }
    }
}
