package ui.procurement

import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButtonToggleGroup
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.procurement.ProcurementDashboardFragment

/**
 * Shows the chart while the graph button is checked and the table while the table button is.
 */
class ProcurementToggleListener(val fragment: ProcurementDashboardFragment) :
    MaterialButtonToggleGroup.OnButtonCheckedListener {

    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (!isChecked) return
        val binding = fragment.binding ?: return
        val showGraph = checkedId == R.id.graphView
        binding.graphViewLayout.isVisible = showGraph
        binding.root.findViewById<View>(R.id.tableViewLayout).isVisible = !showGraph
    }
}
