/*
 * RecyclerView adapter that shows DesignData rows labelled with package number and English name,
 * and reports taps through an optional callback. setItems replaces the whole backing list, and
 * each holder sets its click listener once at creation and looks up the item by its current
 * adapter position when tapped.
 */
package app.packageselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.databinding.ItemViewDesignPackageBinding
import design.DesignData

class PackageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items = ArrayList<DesignData>()
    @JvmField
    var onPackageClick: ((DesignData, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_design_package, parent, false)
        return PackageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PackageViewHolder) {
            items[position].apply {
                // For example, packageNo 3 and nameEn "Well A" give "3 - Well A".
                holder.binding.name.text = "$packageNo - $nameEn"
            }
        }
    }

    fun setItems(items: List<DesignData>) {
        this.items.clear()
        this.items.addAll(items)
        // Every row is redrawn because no diff between the old and new lists is computed.
        notifyDataSetChanged()
    }

    inner class PackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemViewDesignPackageBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // getOrNull ignores taps whose position is NO_POSITION (-1) or past the list end,
                // for example while the data is changing.
                items.getOrNull(adapterPosition)?.let { item ->
                    onPackageClick?.invoke(item, adapterPosition)
                }
            }
        }
    }
}
