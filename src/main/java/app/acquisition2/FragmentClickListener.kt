package app.acquisition2

import android.app.DatePickerDialog
import android.view.View
import com.welteno.apps.chtiruwssp.ui.my_acquisition.MyDataAcquisitionFragment
import java.util.Calendar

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
            0, 1 -> {
                val calendar = Calendar.getInstance()
                DatePickerDialog(
                    fragment.requireContext(),
                    { _, year, month, day ->
                        calendar.set(year, month, day)
                        val date = fragment.dateFormat.format(calendar.time)
                        if (code == 0) {
                            fragment.fromDate = date
                            binding.fromDateTV.text = date
                        } else {
                            fragment.toDate = date
                            binding.toDateTV.text = date
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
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
