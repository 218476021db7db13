package home

import android.view.View
import android.widget.ExpandableListView
import androidx.core.os.bundleOf
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity

/**
 * Opens the report of a Components entry (one of the project components that the server's
 * drawerMenu lists): the report screen with that component's id, titled with its name.
 */
class DrawerChildClickListener(private val activity: HomeActivity) : ExpandableListView.OnChildClickListener {
    override fun onChildClick(
        parent: ExpandableListView,
        v: View?,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        val group = activity.drawerItems[groupPosition]
        val entry = activity.drawerChildren[group]?.getOrNull(childPosition) ?: return false
        activity.openDrawerDestination(
            R.id.nav_report,
            bundleOf("dashboardId" to 0, "id" to entry.id, "title" to entry.menuName)
        )
        return true
    }
}
