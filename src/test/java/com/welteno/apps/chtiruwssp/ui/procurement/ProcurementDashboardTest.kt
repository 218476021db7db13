/*
 * Opens the procurement dashboard inside HomeActivity and reads it back from the views: a strip of
 * three type cards, a header naming the selected type, a three-column table and a pie chart of the
 * same figures. The first type is selected on load. Tapping another card reloads the table and
 * chart for it and moves the selection icon. One test pushes an empty ProcurementInfo straight
 * into the view model after clearing isLoaded, to reach the empty state. Another checks that
 * graphView and tableView swap which layout is visible.
 */
package com.welteno.apps.chtiruwssp.ui.procurement

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeScreenTest
import com.welteno.apps.chtiruwssp.ui.home.launchHome
import entity.ProcurementInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.Screen

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ProcurementDashboardTest : HomeScreenTest() {

    @Before
    fun launch() {
        // Every test starts from a fresh HomeActivity, and openDashboard navigates from there.
        activity = launchHome()
    }

    /** Opens the dashboard from the Procurement tile's action and waits for the type strip. */
    private fun openDashboard(): View {
        activity.navController.navigate(R.id.nav_action_dashboard_procurement)
        // Waiting for all three children means the strip is bound before the cards are read by
        // index.
        Screen.waitWithClock { activity.findViewById<RecyclerView>(R.id.recyclerViewType)?.childCount == 3 }
        // rootView is the window's root, so later lookups search the whole screen.
        return activity.findViewById<View>(R.id.typeName).rootView
    }

    /** The header label (the type cards use the same id). */
    private fun header(root: View): TextView =
        (root.findViewById<View>(R.id.toggleView).parent as View).findViewById(R.id.typeName)

    /**
     * Reads the attached row views rather than the adapter, so a row counts only once it is laid
     * out.
     */
    private fun rows(root: View): List<List<String>> {
        val table = root.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until table.childCount).map { i ->
            listOf(R.id.column1, R.id.column2, R.id.column3).map { table.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    /**
     * Pairs each pie slice's label with its value, for comparison with the table's third column.
     */
    private fun chart(root: View): List<Pair<String, Float>> =
        root.findViewById<PieChart>(R.id.pieChart).data.dataSet.entries.map { it.label to it.value }

    @Test
    fun showsTypesTableAndChartOfTypeOne() {
        val root = openDashboard()
        val strip = root.findViewById<RecyclerView>(R.id.recyclerViewType)
        val cards = (0 until 3).map { strip.getChildAt(it) }
        assertEquals(listOf("Goods", "Works", "Services"), cards.map { it.findViewById<TextView>(R.id.typeName).text })
        // The card figures are checked apart from the table: this card reads 0 and 0.00 Lakh while
        // its table lists two methods.
        assertEquals("0", cards[0].findViewById<TextView>(R.id.countTV).text)
        assertEquals("0.00 Lakh", cards[0].findViewById<TextView>(R.id.amount).text)
        assertEquals(View.VISIBLE, cards[0].findViewById<View>(R.id.selectionIcon).visibility)
        assertEquals("Goods", header(root).text)
        // Each row is method, count and amount; the amounts 20.75 and 1.75 reappear as the chart's
        // slice values.
        assertEquals(listOf(listOf("OTM", "2", "20.75"), listOf("RFQ", "1", "1.75")), rows(root))
        assertEquals(listOf("OTM" to 20.75f, "RFQ" to 1.75f), chart(root))
        assertEquals(View.GONE, root.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun tappingATypeShowsItsNameAndFigures() {
        val root = openDashboard()
        val strip = root.findViewById<RecyclerView>(R.id.recyclerViewType)
        strip.getChildAt(1).performClick()
        // Waits on the new first amount, because the header and rows change only once the figures
        // for Works have loaded.
        Screen.waitWithClock { rows(root).firstOrNull()?.get(2) == "420.00" }
        assertEquals("Works", header(root).text)
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById<View>(R.id.selectionIcon).visibility)
        assertEquals(View.GONE, strip.getChildAt(0).findViewById<View>(R.id.selectionIcon).visibility)
        assertEquals(listOf(listOf("OTM", "1", "420.00"), listOf("LTM", "2", "54.00")), rows(root))
        assertEquals(listOf("OTM" to 420f, "LTM" to 54f), chart(root))
    }

    @Test
    fun aFirstDeliveryWithoutTypesShowsAnEmptyDashboard() {
        val root = openDashboard()
        val fragment = screen() as ProcurementDashboardFragment
        // Clearing isLoaded makes the fragment treat the next value as a first delivery; an info
        // with no types then leaves the header blank and shows the empty view.
        fragment.isLoaded = false
        fragment.viewModel.procurementInfo.value = ProcurementInfo()
        idle()
        assertEquals("", header(root).text)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun toggleSwitchesBetweenChartAndTable() {
        val root = openDashboard()
        val graph = root.findViewById<View>(R.id.graphViewLayout)
        val table = root.findViewById<View>(R.id.tableViewLayout)
        // The table is shown by default and the chart starts hidden.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(graph.visibility, table.visibility))
        // No idle call follows the click, so each toggle must switch visibility at once.
        root.findViewById<View>(R.id.graphView).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(graph.visibility, table.visibility))
        root.findViewById<View>(R.id.tableView).performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(graph.visibility, table.visibility))
    }
}
