/*
 * Shows each Folder as a row with its first image as the thumbnail, loaded through the shared
 * ImageLoader in FOLDER mode, plus the folder's name and image count. Tapping a row hands that
 * folder to onFolderClick.
 */
package imagepicker.folder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welteno.apps.chtiruwssp.R
import gallery.GalleryMode
import gallery.ImageLoader
import model.Folder

class FolderAdapter(
    context: Context,
    imageLoader: ImageLoader,
    @JvmField
    val onFolderClick: (Folder) -> Unit
) : BaseFolderAdapter<FolderAdapter.FolderViewHolder>(context, imageLoader) {

    /**
     * Callers fill this list directly, and nothing here calls notify, so changes appear only after
     * the caller notifies the adapter.
     */
    val folders = ArrayList<Folder>()

    override fun getItemCount() = folders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = inflater.inflate(R.layout.ef_imagepicker_item_folder, parent, false)

        return FolderViewHolder(view)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        // A position past the end of the list leaves the holder unbound.
        val folder = folders.getOrNull(position) ?: return
        // The folder must have at least one image, since first() throws on an empty list.
        val cover = folder.images.first()

        imageLoader.load(cover, holder.thumbnail, GalleryMode.FOLDER)

        holder.name.text = folder.name
        holder.count.text = folder.images.size.toString()

        holder.itemView.setOnClickListener {
            onFolderClick(folder)
        }
    }

    class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail = itemView.findViewById<ImageView>(R.id.image)!!
        val name = itemView.findViewById<TextView>(R.id.tv_name)!!
        val count = itemView.findViewById<TextView>(R.id.tv_number)!!
    }
}
