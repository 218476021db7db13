/*
 * Shows data records as rows, each with an indicator name, date, approval icon, and edit and view
 * buttons. The buttons call callbacks that the owner sets. Rows read from the public items list,
 * so the owner fills or replaces it and must notify the adapter, since nothing here calls a notify
 * method. Each holder hides its secondary and tertiary layouts once, at creation.
 */
package app.acquisition2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DataItemBinding
import app.logging.Logger
import app.model2.DataListModel
import com.welteno.apps.chtiruwssp.R

class DataAcquisitionAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Indexes here are the positions used by binding and by the click handlers, so the list must
     * stay in step with what the adapter was last told.
     */
    val items = ArrayList<DataListModel>()
    /**
     * While this is null, taps on the edit button do nothing.
     */
    var onItemClick: ((DataListModel, Int) -> Unit)? = null
    var onViewClick: ((DataListModel, Int) -> Unit)? = null

    inner class ItemViewHolder(val binding: DataItemBinding)
        : RecyclerView.ViewHolder(binding.root){
        /**
         * This runs once per holder, not on each bind, so these visibilities persist for every
         * record the holder later shows.
         */
        init {
            binding.actionsLayout.visibility = View.VISIBLE
            binding.tertiaryLayout.visibility =View.GONE
            binding.secondaryLayout.visibility =View.GONE
            binding.editButton.setOnClickListener {
                // The position is read at click time, so it matches the row's current place; a row
                // being removed or rebound has none, and the tap is ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClick?.invoke(items[adapterPosition], adapterPosition)
            }
            binding.viewButton.setOnClickListener {
                // The view button calls onViewClick.
                if (adapterPosition != RecyclerView.NO_POSITION) onViewClick?.invoke(items[adapterPosition], adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            DataItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }



    override fun getItemCount(): Int  = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ItemViewHolder){
            val s = items[position]
            Logger.log("dataDenjkfdjkhgfd $s")
            // A record without an indicator gets null text, which shows as blank.
            holder.binding.indicatorName.text = s.indicator?.nameEn
            holder.binding.dateText.text = s.date
            holder.binding.fileIcon.setImageResource(R.drawable.ic_file)
            // Both branches set an icon because holders are reused; otherwise a recycled row could
            // keep the previous record's icon.
            if (s.approve){
                holder.binding.approvalIcon.setImageResource(R.drawable.ic_check_circle_outline)
            }else{
                holder.binding.approvalIcon.setImageResource(R.drawable.ic_close_circle_outline)
            }

            // The button is reset to VISIBLE or GONE on every bind for the same reuse reason, so a
            // hidden button does not carry over to a record that has edit permission.
            if (s.editPermission){
                holder.binding.editButton.visibility = View.VISIBLE
            }else{
                holder.binding.editButton.visibility = View.GONE
            }
        }
    }

}
