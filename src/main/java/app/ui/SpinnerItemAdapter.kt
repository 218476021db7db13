package app.ui

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

/**
 * Dropdown adapter for AutoCompleteTextView fields used as spinners: its filter keeps every item,
 * so the list stays whole after a choice has been written into the field.
 */
class SpinnerItemAdapter<T>(
    context: Context,
    private val items: List<T>
) : ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, items) {

    private val keepAllFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply {
                values = items
                count = items.size
            }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = keepAllFilter
}
