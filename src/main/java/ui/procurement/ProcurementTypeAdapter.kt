/*
 * Lists procurement types as cards in a RecyclerView and marks the selected row with a visible
 * icon. Each bind shows the type's name with fixed count and amount text. Holders are built by
 * inflating the card layout and checking six child views in turn, throwing with the first missing
 * view's resource name. Clicks go through MultiClickListener, and the onTypeSelected callback is
 * exposed for callers to set.
 */
package ui.procurement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.acquisition.MultiClickListener
import com.welteno.apps.chtiruwssp.R
import databinding.ItemViewProcurementTypeBinding
import entity.ProcurementType

class ProcurementTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items: ArrayList<ProcurementType> = arrayListOf()

    /**
     * Callback taking the chosen type and its position; it stays null until a caller sets it.
     */
    @JvmField
    var onTypeSelected: Function2<ProcurementType, Int, Unit>? = null

    /**
     * Position whose icon is shown; it starts at 0, so the first row is marked before any
     * selection, and a change only shows after the rows are rebound.
     */
    var selectedPosition = 0

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TypeViewHolder) {
            holder.binding.apply {
                val item = items[position]
                typeName.text = item.name

                // Count and amount always show these fixed values, whatever the item holds.
                countTV.text = "0"
                amount.text = "0.00 Lakh"

                // Setting GONE in the else branch clears the icon on a reused holder that earlier
                // showed the selected row.
                if (selectedPosition == position) {
                    selectionIcon.visibility = View.VISIBLE
                } else selectionIcon.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_procurement_type, parent, false)

        // Each step moves missingId to the next id before its lookup, so a null result names that
        // view.
        var missingId = R.id.amount
        val amount = ViewBindings.findChildViewById<TextView>(root, R.id.amount)
        if (amount != null) {
            missingId = R.id.card
            val card = ViewBindings.findChildViewById<CardView>(root, R.id.card)
            if (card != null) {
                missingId = R.id.countTV
                val countTV = ViewBindings.findChildViewById<TextView>(root, R.id.countTV)
                if (countTV != null) {
                    missingId = R.id.selectionIcon
                    val selectionIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.selectionIcon)
                    if (selectionIcon != null) {
                        missingId = R.id.typeName
                        val typeName = ViewBindings.findChildViewById<TextView>(root, R.id.typeName)
                        if (typeName != null) {
                            missingId = R.id.view
                            val view = ViewBindings.findChildViewById<View>(root, R.id.view)
                            if (view != null) {
                                // The root is cast to ConstraintLayout, so a different root type
                                // throws here.
                                val binding = ItemViewProcurementTypeBinding(
                                    root as ConstraintLayout,
                                    amount,
                                    card,
                                    countTV,
                                    selectionIcon,
                                    typeName,
                                    view,
                                )
                                return TypeViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    inner class TypeViewHolder(val binding: ItemViewProcurementTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Row clicks go to a MultiClickListener given 6, this holder and the adapter.
            binding.root.setOnClickListener(
                MultiClickListener(6, this, this@ProcurementTypeAdapter)
            )
        }
    }
}
