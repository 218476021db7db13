/*
 * Lists data acquisition records in a RecyclerView, with a title, an insert date, an optional
 * image and controls that depend on sync status. Callers fill the public items list directly. Each
 * view holder hides its select icon and sends menu-button clicks to a listener that receives both
 * the holder and the adapter. The holder handles popup menu choices by reading the item at its
 * current position and passing the item and position to the matching callback; delete also removes
 * the item from the list and notifies the adapter.
 */
package app.acquisition

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DataItemBinding
import app.datasync.DataAcquisition
import com.welteno.apps.chtiruwssp.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DataAcquisitionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onEditClick: ((DataAcquisition, Int) -> Unit)? = null
    var onDeleteClick: ((DataAcquisition, Int) -> Unit)? = null
    var onSyncClick: ((DataAcquisition, Int) -> Unit)? = null

    @JvmField
    val items = ArrayList<DataAcquisition>()
    /**
     * Shows only the date part of the insert timestamp. Locale.US keeps the digits the same
     * whatever the device locale is.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * The same file icon is shown while an image loads and when loading fails.
     */
    val imageOptions = RequestOptions()
        .placeholder(R.drawable.ic_file)
        .error(R.drawable.ic_file)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DataItemViewHolder -> {
                val item = items[position]
                with(holder.binding) {
                    title.text = item.title
                    date.text = dateFormat.format(Date(item.timeStampInsert))

                    // Load image if available
                    if (item.imagePath.isNotEmpty()) {
                        Glide.with(image)
                            .load(item.imagePath)
                            .centerCrop()
                            .apply(imageOptions)
                            .into(image)
                    } else {
                        // Holders are reused, so clearing stops a recycled row from keeping, or
                        // later receiving, the previous item's image.
                        Glide.with(image).clear(image)
                    }

                    // Status 0 shows the upload icon and the menu button
                    val isSynced = item.syncStatus != 0
                    // Any nonzero status counts as synced. A status of 1, for example, hides both
                    // the upload icon and the menu button, so a synced row offers no edit, delete
                    // or sync choice.
                    uploadIcon.visibility = if (isSynced) View.GONE else View.VISIBLE
                    menuButton.visibility = if (isSynced) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataItemViewHolder(binding)
    }

    inner class DataItemViewHolder(val binding: DataItemBinding)
        : RecyclerView.ViewHolder(binding.root), PopupMenu.OnMenuItemClickListener {

        init {
            // The select icon is hidden on every row this adapter creates.
            binding.selectIcon.visibility = View.GONE
            binding.menuButton.setOnClickListener(MultiClickListener(0, this, this@DataAcquisitionAdapter))
        }

        override fun onMenuItemClick(item: MenuItem?): Boolean {
            return when (item?.itemId) {
                R.id.edit -> {
                    // bindingAdapterPosition is NO_POSITION while the holder is detached or its
                    // item is being removed. The check keeps items from being indexed with that
                    // value.
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        onEditClick?.invoke(items[bindingAdapterPosition], bindingAdapterPosition)
                    }
                    true
                }

                R.id.delete -> {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        // The callback runs before removal, so it still gets the item and its old
                        // position. removeAt then shifts every later item down by one, and
                        // notifyItemRemoved animates that change.
                        onDeleteClick?.invoke(items[bindingAdapterPosition], bindingAdapterPosition)
                        items.removeAt(bindingAdapterPosition)
                        notifyItemRemoved(bindingAdapterPosition)
                    }
                    true
                }

                R.id.sync -> {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        onSyncClick?.invoke(items[bindingAdapterPosition], bindingAdapterPosition)
                    }
                    true
                }

                else -> false
            }
        }
    }
}
