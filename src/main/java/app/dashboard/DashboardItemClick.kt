/*
 * Turns a tapped dashboard entry into a navigation action chosen by its numeric id, packaged as a
 * function object that fits the adapter's onItemClick signature. Ids 4, 5 and 8 all lead to the
 * package selection destination and differ only in the dashboardId and title placed in the Bundle.
 * Id 6 goes to the report destination with an extra id of 0, and ids 1, 2 and 9 navigate without
 * arguments. Every other id, such as 3 or 7, only shows a short toast, and the position argument
 * is not used.
 */
package app.dashboard

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.dashboard.model.DashboardData
import app.util.toastShort
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.dashboard.DashboardFragment

/**
 * Implementing the function type lets an instance be assigned directly to
 * DashboardAdapter.onItemClick.
 */
class DashboardItemClick(private val fragment: DashboardFragment) : (DashboardData, Int) -> Unit {

    override fun invoke(model: DashboardData, position: Int) {
        when (model.id) {
            1 -> {
                // About App
                fragment.findNavController()
                    .navigate(R.id.nav_action_dashboard_about, null, null)
            }


            2 -> {
                // Procurement
                fragment.findNavController()
                    .navigate(R.id.nav_action_dashboard_procurement, null, null)
            }


            // dashboardId repeats the matched id so the shared package selection destination can
            // tell which dashboard opened it.
            4 -> {
                // Drawing design
                val args = bundleOf(
                    "dashboardId" to 4,
                    "title" to "Drawing Design Dashboard"
                )
                fragment.findNavController()
                    .navigate(R.id.nav_action_dashboard_packageSelection, args, null)
            }


            5 -> {
                // Report
                val args = bundleOf(
                    "dashboardId" to 5,
                    "title" to "Report Dashboard"
                )
                fragment.findNavController()
                    .navigate(R.id.nav_action_dashboard_packageSelection, args, null)
            }

            6 -> {
                // GIS Dashboard
                val args = bundleOf(
                    "dashboardId" to 6,
                    "id" to 0,
                    "title" to "GIS Dashboard"
                )
                fragment.findNavController()
                    .navigate(R.id.nav_action_dashboard_report, args, null)
            }

            8 -> {
                //  Monitoring and Supervision
                val args = bundleOf(
                    "dashboardId" to 8,
                    "title" to "Monitoring and Supervision"
                )
                fragment.findNavController()
                    .navigate(R.id.nav_action_dashboard_packageSelection, args, null)
            }

            9 -> {
                // Data Acquisition
                fragment.findNavController()
                    .navigate(R.id.nav_action_dashboard_dataAcquisition, null, null)
            }


            else -> {
                // context is null once the fragment is detached, and the safe call then skips the
                // toast.
                fragment.context?.toastShort("Under Development")
            }
        }
    }


}
