/*
 * RecyclerView adapter that lists report categories with their counts and marks one selected row
 * with an icon. The owner fills categories and sets onCategoryClick. selectedPosition starts at 0,
 * so the first row shows as selected before any click. Clicks on rows with a zero count are
 * ignored. Otherwise the old and new rows are redrawn and the callback fires.
 */
package app.report.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.report.model.ReportCategory
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.databinding.ItemViewReportCategoryBinding

class ReportCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val categories = arrayListOf<ReportCategory>()
    /**
     * items is the same list object as categories, not a copy, so changes through either name are
     * seen by both.
     */
    @JvmField
    val items = categories
    @JvmField
    var onCategoryClick: ((category: ReportCategory, pos: Int) -> Unit)? = null
    @JvmField
    var selectedPosition: Int = 0

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return ReportCategoryHolder(
            ItemViewReportCategoryBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_view_report_category,
                    parent,
                    false
                )
            )
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is ReportCategoryHolder) {
            val category = categories[position]
            holder.binding.apply {
                categoryName.text = category.name
                countTV.text = category.count.toString()
                // Only the row whose position equals selectedPosition shows the icon. Every other
                // row hides it with GONE, so recycled holders never keep a stale icon.
                if (selectedPosition == position) {
                    selectionIcon.visibility = View.VISIBLE
                } else {
                    selectionIcon.visibility = View.GONE
                }
            }
        }
    }

    inner class ReportCategoryHolder(val binding: ItemViewReportCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // NO_POSITION occurs while the holder is detached or its position is pending
                // layout. A click at that point does nothing.
                bindingAdapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.also {
                    val clickedCategory = categories[it]
                    if (clickedCategory.count > 0) {
                        // Both rows are refreshed so the icon moves. For example, clicking row 3
                        // while row 0 is selected redraws rows 0 and 3.
                        val previousPosition = selectedPosition
                        selectedPosition = it
                        notifyItemChanged(previousPosition)
                        notifyItemChanged(selectedPosition)
                        // The callback runs after selectedPosition is updated, so the fragment
                        // sees the new selection.
                        onCategoryClick?.invoke(clickedCategory, it)
                    }
                }
            }
        }
    }
}
