package app.report.ui

import android.app.DatePickerDialog
import android.view.View
import com.welteno.apps.chtiruwssp.ui.report.ReportDashboardFragment
import java.util.Calendar

/**
 * The report filter's clicks: 0 the date field opens a date picker, 1 search reloads with the
 * date, 2 clear empties the date and reloads.
 */
class ReportClickListener(
    private val fragment: ReportDashboardFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val calendar = Calendar.getInstance()
                DatePickerDialog(
                    fragment.requireContext(),
                    { _, year, month, day ->
                        calendar.set(year, month, day)
                        fragment.date = fragment.dateFormat.format(calendar.time)
                        fragment.binding!!.dateTV.text = fragment.date
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }

            1 -> fragment.refreshData()

            else -> {
                fragment.date = ""
                fragment.binding!!.dateTV.text = ""
                fragment.refreshData()
            }
        }
    }
}
