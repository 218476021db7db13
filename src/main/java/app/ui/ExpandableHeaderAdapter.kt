/*
 * Positions index the groups list first. The children are then looked up in the map under that
 * group, so a group finds its children only if it equals a map key and hashes the same. Row views
 * are inflated only when the list passes no view to reuse, and they are refilled on every call.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import app.model.MenuModel
import com.welteno.apps.chtiruwssp.R

/**
 * The drawer's entries: each group row shows its menuName, with an indicator when it has
 * children; the children of a group are the list that children holds under it.
 */
class ExpandableHeaderAdapter(
    private val context: Context,
    private val groups: List<MenuModel>,
    private val children: HashMap<MenuModel, List<MenuModel>>
) : BaseExpandableListAdapter() {

    override fun getGroupCount() = groups.size

    /**
     * A group that is missing from the map counts as having no children rather than failing.
     */
    override fun getChildrenCount(groupPosition: Int) = children[groups[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): MenuModel = groups[groupPosition]

    /**
     * Unlike getChildrenCount, this expects the group to be present in the map.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): MenuModel =
        children[groups[groupPosition]]!![childPosition]

    /**
     * Ids are plain positions, so they shift when the lists change; hasStableIds returns false to
     * match.
     */
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.drawer_group_item, parent, false)
        val group = getGroup(groupPosition)
        view.findViewById<TextView>(R.id.menuName).text = group.menuName
        // The indicator follows hasChildren, not the map. It is empty for a leaf, shows an up
        // triangle while the group is expanded and a down triangle while it is collapsed.
        view.findViewById<TextView>(R.id.indicator).text =
            if (!group.hasChildren) "" else if (isExpanded) "\u25B2" else "\u25BC"
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The root of the child layout must itself be a TextView, because the view is cast to one
        // below.
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.drawer_child_item, parent, false)
        (view as TextView).text = getChild(groupPosition, childPosition).menuName
        return view
    }
}
