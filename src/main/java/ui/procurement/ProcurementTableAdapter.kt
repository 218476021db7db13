/*
 * Shows procurement table rows in a RecyclerView, with each row's name, count and amount in three
 * columns and alternating background colours. View holders are built by inflating the row layout
 * and looking up each column by id, throwing if one is missing. Callers fill the public items list
 * directly, and nothing here notifies the adapter of changes.
 */
package ui.procurement

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.acquisition.MultiClickListener
import com.welteno.apps.chtiruwssp.R
import databinding.TableRowBinding
import entity.ProcurementTableRow

class ProcurementTableAdapter  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder, indexed directly by adapter position.
     */
    @JvmField
    val items: ArrayList<ProcurementTableRow> = arrayListOf()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TableRowHolder) {
            holder.binding.apply {
                val item = items[position]
                column1.text = item.name
                column2.text = item.count
                column3.text = item.amount

                // Alternate the row background colour
                val color = if (position % 2 == 0) R.color.white else R.color.gray3

                // Positions 0 and 2 get white and 1 and 3 get gray3; the colour is set on every
                // bind because holders are reused across positions.
                holder.binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        color
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_procurement_table, parent, false)
        // missingId always holds the id being looked up, so the error names the first absent
        // column.
        var missingId = R.id.column1
        val column1 = ViewBindings.findChildViewById<TextView>(root, R.id.column1)
        if (column1 != null) {
            missingId = R.id.column2
            val column2 = ViewBindings.findChildViewById<TextView>(root, R.id.column2)
            if (column2 != null) {
                missingId = R.id.column3
                val column3 = ViewBindings.findChildViewById<TextView>(root, R.id.column3)
                if (column3 != null) {
                    // The root must be a LinearLayout or this cast throws; it is passed twice, as
                    // root and as the row layout.
                    val layout = root as LinearLayout
                    val binding = TableRowBinding(layout, column1, column2, column3, layout)
                    return TableRowHolder(binding)
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    inner class TableRowHolder(val binding: TableRowBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // A click on the row goes to a MultiClickListener given 5, this holder and the
            // adapter.
            binding.root.setOnClickListener(
                MultiClickListener(5, this, this@ProcurementTableAdapter)
            )
        }
    }
}
