package app.report.ui

import android.view.View
import app.ui.showDatePicker
import com.welteno.apps.chtiruwssp.ui.report.ReportDashboardFragment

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
            0 -> showDatePicker(fragment.requireContext(), fragment.dateFormat) { date ->
                fragment.date = date
                fragment.binding!!.dateTV.text = date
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
