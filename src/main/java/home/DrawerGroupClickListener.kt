package home

import android.view.View
import android.widget.ExpandableListView
import androidx.core.os.bundleOf
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity

/**
 * Opens the screen of a top-level drawer entry by its MenuModel id. Components (the one group with
 * children) is left to the list, which expands it.
 */
class DrawerGroupClickListener(private val activity: HomeActivity) : ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(parent: ExpandableListView, v: View?, groupPosition: Int, id: Long): Boolean {
        val item = activity.drawerItems[groupPosition]
        if (item.hasChildren) return false
        when (item.id) {
            1 -> activity.openDrawerDestination(R.id.nav_dashboard)
            3 -> activity.openDrawerDestination(R.id.nav_about)
            5 -> activity.openDrawerDestination(
                R.id.nav_report,
                bundleOf("dashboardId" to 6, "id" to 0, "title" to "GIS Dashboard")
            )
            6 -> activity.openDrawerDestination(R.id.nav_gallery)
            7 -> activity.logout()
            8 -> activity.openDrawerDestination(R.id.nav_myDataAcquisition)
        }
        return true
    }
}
