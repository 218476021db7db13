/*
 * RecyclerView adapter showing report rows as a numbered three-column table: one-based index,
 * title and value. The owner fills items and sets onItemClick and onDownloadClick. Each holder
 * wires three click listeners once, in init. The row and the view button both fire onItemClick,
 * and the download button fires onDownloadClick, each passing the item at the current adapter
 * position.
 */
package app.report.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.report.model.ReportInfo
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.databinding.ItemViewReportTableBinding

class ReportTableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items = arrayListOf<ReportInfo>()
    /**
     * A callback left null makes the matching clicks do nothing.
     */
    var onItemClick: ((item: ReportInfo, pos: Int) -> Unit)? = null
    var onDownloadClick: ((item: ReportInfo, pos: Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return ReportTableHolder(
            ItemViewReportTableBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_view_report_table,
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
        if (holder is ReportTableHolder) {
            val item = items[position]
            holder.binding.apply {
                // The row number is position plus one, so the first row shows 1. It is derived at
                // bind time, not stored in the item.
                column1.text = (position + 1).toString()
                column2.text = item.title
                column3.text = item.value
            }
        }
    }

    inner class ReportTableHolder(val binding: ItemViewReportTableBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Clicks are dropped while the holder has no adapter position, such as during
                // removal or before layout.
                bindingAdapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.also {
                    // The item is read from items at click time, so it reflects the current list
                    // rather than the one present at bind.
                    onItemClick?.invoke(items[it], it)
                }
            }
            binding.viewBtn.setOnClickListener {
                bindingAdapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.also {
                    onItemClick?.invoke(items[it], it)
                }
            }
            binding.downloadBtn.setOnClickListener {
                bindingAdapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.also {
                    onDownloadClick?.invoke(items[it], it)
                }
            }
        }
    }
}
