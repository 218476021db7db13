/*
 * Handles the date-filter clicks of MyDataAcquisitionFragment. The code fixed at construction
 * picks the action. Chosen dates are kept both on the fragment and in the two labels before
 * loadData reloads.
 */
package app.acquisition2

import android.view.View
import app.ui.showDatePicker
import com.welteno.apps.chtiruwssp.ui.my_acquisition.MyDataAcquisitionFragment

/**
 * code 0 picks the from date, 1 the to date, 2 searches with them, 3 clears them and reloads.
 */
class FragmentClickListener(
    private val fragment: MyDataAcquisitionFragment,
    private val code: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val binding = fragment.binding!!
        when (code) {
            // Codes 0 and 1 share one picker. The callback runs later, after a date is chosen, so
            // it checks code again to decide which date and label to set.
            0, 1 -> showDatePicker(fragment.requireContext(), fragment.dateFormat) { date ->
                if (code == 0) {
                    fragment.fromDate = date
                    binding.fromDateTV.text = date
                } else {
                    fragment.toDate = date
                    binding.toDateTV.text = date
                }
            }
            2 -> fragment.loadData()
            else -> {
                fragment.fromDate = ""
                fragment.toDate = ""
                binding.fromDateTV.text = ""
                binding.toDateTV.text = ""
                fragment.loadData()
            }
        }
    }
}
