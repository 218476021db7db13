/*
 * Shows recommendations as rows with a user name, a creation date and a comment.
 * onCreateViewHolder inflates a row and checks its three text views in turn, building the binding
 * or throwing with the id of the first one missing. onBindViewHolder fills those views from the
 * item at the bound position, and callers fill the public items list directly.
 */
package app.acquisition

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.model2.RecommendData
import com.welteno.apps.chtiruwssp.R
import app.room.ItemRecommendationBinding

class RecommendationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<RecommendData>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RecommendationViewHolder -> {
                val item = items[position]
                with(holder.binding) {
                    name.text = item.users.name
                    // Keeps only the text before the first 'T', so for a value shaped DATE'T'TIME
                    // only DATE is shown. A string with no 'T' is kept whole, and a null createdAt
                    // leaves the date text empty.
                    date.text = item.createdAt?.split("T")?.first()
                    comment.text = item.comment
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_recommendation, parent, false)
        // missingId always names the lookup in progress, so a null result leaves it pointing at
        // exactly that view.
        var missingId = R.id.comment
        val comment = ViewBindings.findChildViewById<TextView>(view, R.id.comment)
        if (comment != null) {
            missingId = R.id.date
            val date = ViewBindings.findChildViewById<TextView>(view, R.id.date)
            if (date != null) {
                missingId = R.id.name
                val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                if (name != null) {
                    // The root is cast to LinearLayout, so the row layout's root has to be one or
                    // the cast throws.
                    val binding = ItemRecommendationBinding(view as LinearLayout, comment, date, name)
                    return RecommendationViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    inner class RecommendationViewHolder(val binding: ItemRecommendationBinding)
        : RecyclerView.ViewHolder(binding.root)
}
