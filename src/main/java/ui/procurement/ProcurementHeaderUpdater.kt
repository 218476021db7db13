/*
 * Callback for a chosen procurement type: stores its name (empty if null) as the fragment's type
 * filter, shows it in the header, then asks the view model to fetch that type's info.
 */
package ui.procurement

import com.welteno.apps.chtiruwssp.ui.procurement.ProcurementDashboardFragment
import entity.ProcurementType
import kotlin.jvm.internal.Lambda

class ProcurementHeaderUpdater(val fragment: ProcurementDashboardFragment) : Lambda<Unit>(2),
    Function2<ProcurementType, Int, Unit> {
    override fun invoke(type: ProcurementType, position: Int) {
        fragment.typeFilter = type.name ?: ""
        fragment.binding!!.typeName.text = fragment.typeFilter

        fragment.viewModel.fetchProcurementInfo(type.id)
    }
}
