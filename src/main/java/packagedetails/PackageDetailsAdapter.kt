/*
 * A ListAdapter that inflates one row binding per holder and binds each row's title and value into
 * its two columns. List updates are diffed by RowDiff.
 */
package packagedetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welteno.apps.chtiruwssp.databinding.ItemViewPackageRowBinding
import com.welteno.apps.chtiruwssp.ui.package_dashboard.PackageViewDto

/**
 * The rows table of the package details screen: title and value of each row.
 */
class PackageDetailsAdapter : ListAdapter<PackageViewDto.Row, PackageDetailsAdapter.RowHolder>(RowDiff) {

    /**
     * attachToParent is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(ItemViewPackageRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = getItem(position)
        holder.binding.column1.text = row.title
        holder.binding.column2.text = row.value
    }

    class RowHolder(val binding: ItemViewPackageRowBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rows carry no id, so identity and contents are both plain equality. A row that differs in
     * any compared field counts as a different item, so it is removed and inserted rather than
     * rebound in place.
     */
    private object RowDiff : DiffUtil.ItemCallback<PackageViewDto.Row>() {
        override fun areItemsTheSame(oldItem: PackageViewDto.Row, newItem: PackageViewDto.Row) = oldItem == newItem

        override fun areContentsTheSame(oldItem: PackageViewDto.Row, newItem: PackageViewDto.Row) = oldItem == newItem
    }
}
