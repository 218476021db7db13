/*
 * Common base for folder list adapters, giving subclasses the context, the image loader and a
 * layout inflater created once from that context.
 */
package imagepicker.folder

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import gallery.ImageLoader

abstract class BaseFolderAdapter<T : RecyclerView.ViewHolder>(
    protected val context: Context,
    protected val imageLoader: ImageLoader
) : RecyclerView.Adapter<T>() {

    protected val inflater: LayoutInflater = LayoutInflater.from(context)
}
