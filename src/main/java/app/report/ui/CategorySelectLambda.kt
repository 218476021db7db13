/*
 * Category click callback that stores the chosen category's id on the fragment and asks it to
 * refresh, ignoring the position.
 */
package app.report.ui

import app.report.model.ReportCategory
import com.welteno.apps.chtiruwssp.ui.report.ReportDashboardFragment

class CategorySelectLambda(private val fragment: ReportDashboardFragment) :
        (ReportCategory, Int) -> Unit {
    override fun invoke(
        category: ReportCategory,
        pos: Int,
    ) {
        fragment.categoryId = category.id
        fragment.refreshData()
    }
}
