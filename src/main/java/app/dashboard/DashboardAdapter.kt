/*
 * Shows dashboard entries in a RecyclerView, one row per element of the public items list, binding
 * only each entry's name into the row title. Each holder installs its click listener once at
 * creation and reports clicks to the optional onItemClick callback with the entry and its current
 * position. Callers fill items and assign onItemClick themselves.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.model.DashboardData
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.databinding.ItemViewDashboardBinding

class DashboardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var onItemClick: ((item: DashboardData, position: Int) -> Unit)? = null
    @JvmField
    val items = ArrayList<DashboardData>()


    inner class DashboardViewHolder(val binding: ItemViewDashboardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION while a row is being removed or before layout
                // catches up, so the guard keeps items[position] from being indexed with -1.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick?.invoke(items[position], position)
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DashboardViewHolder -> {
                val item = items[position]
                holder.binding.title.text = item.name

            }
        }
    }

    /**
     * Passing false for attachToRoot lets RecyclerView attach the inflated row itself later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DashboardViewHolder(
            ItemViewDashboardBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_view_dashboard, parent, false)
            )
        )
    }

}
