/*
 * Inflates the procurement dashboard layout, fails fast if any required child view is missing, and
 * keeps the views it uses in a nullable binding that exists only between onCreateView and
 * onDestroyView. onViewCreated then sets up a horizontal type list and a vertical table list, asks
 * the view model to fetch procurement info with argument 1, and attaches observer objects to the
 * view model's procurementInfo and dashboardState. Those observers, the type-selection handler and
 * the toggle listener all receive this fragment itself, whose binding, isLoaded and typeFilter are
 * public. onViewCreated dereferences binding with !!, so it depends on onCreateView having already
 * run.
 */
package com.welteno.apps.chtiruwssp.ui.procurement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.welteno.apps.chtiruwssp.R
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import databinding.DashboardBinding
import app.callback.ActionDispatcher
import app.packageselection.SqliteTask
import org.koin.android.ext.android.get
import ui.procurement.ProcurementHeaderUpdater
import ui.procurement.ProcurementTableAdapter
import ui.procurement.ProcurementToggleListener
import ui.procurement.ProcurementTypeAdapter
import ui.procurement.ProcurementViewModel

class ProcurementDashboardFragment : Fragment() {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Resolved from Koin on first access rather than at construction, and lazy returns that same
     * instance on every later access.
     */
    val viewModel by lazy { get<ProcurementViewModel>() }

    /**
     * Non-null only while the view exists; every binding!! in this class throws if it is reached
     * after onDestroyView.
     */
    @JvmField
    var binding: DashboardBinding? = null
    @JvmField
    var isLoaded = false
    @JvmField
    var typeFilter = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so container only supplies layout params and the fragment manager
        // attaches the view itself.
        val view = inflater.inflate(R.layout.fragment_procurement_dashboard, container, false)

        // Builds the error thrown when a required view is absent from the layout
        fun missingView(root: View, viewId: Int) =
            NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))

        // Each lookup throws a NullPointerException that names the missing resource, so a layout
        // mismatch fails at creation rather than at first use.
        val emptyView = ViewBindings.findChildViewById<TextView>(view, R.id.emptyView)
            ?: throw missingView(view, R.id.emptyView)
        // The result is discarded: only the view's presence is enforced, and it is not kept in the
        // binding.
        ViewBindings.findChildViewById<MaterialButton>(view, R.id.graphView)
            ?: throw missingView(view, R.id.graphView)
        val graphViewLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.graphViewLayout)
            ?: throw missingView(view, R.id.graphViewLayout)
        val pieChart = ViewBindings.findChildViewById<PieChart>(view, R.id.pieChart)
            ?: throw missingView(view, R.id.pieChart)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: throw missingView(view, R.id.progressBar)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw missingView(view, R.id.recyclerView)
        val recyclerViewType = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewType)
            ?: throw missingView(view, R.id.recyclerViewType)
        val tableHeader = ViewBindings.findChildViewById<View>(view, R.id.tableHeader)
            ?: throw missingView(view, R.id.tableHeader)
        // These column lookups search under tableHeader, so the ids must sit inside the header
        // view rather than elsewhere in the layout.
        ViewBindings.findChildViewById<TextView>(tableHeader, R.id.column1)
            ?: throw missingView(tableHeader, R.id.column1)
        ViewBindings.findChildViewById<TextView>(tableHeader, R.id.column2)
            ?: throw missingView(tableHeader, R.id.column2)
        ViewBindings.findChildViewById<TextView>(tableHeader, R.id.column3)
            ?: throw missingView(tableHeader, R.id.column3)
        ViewBindings.findChildViewById<MaterialButton>(view, R.id.tableView)
            ?: throw missingView(view, R.id.tableView)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.tableViewLayout)
            ?: throw missingView(view, R.id.tableViewLayout)
        val toggleView = ViewBindings.findChildViewById<MaterialButtonToggleGroup>(view, R.id.toggleView)
            ?: throw missingView(view, R.id.toggleView)
        val typeName = ViewBindings.findChildViewById<TextView>(view, R.id.typeName)
            ?: throw missingView(view, R.id.typeName)

        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        binding = DashboardBinding(
            view as ConstraintLayout, emptyView, graphViewLayout, pieChart, progressBar,
            recyclerView, recyclerViewType, toggleView, typeName
        )
        return view
    }

    override fun onDestroyView() {
        // Clearing the binding before super lets the destroyed view hierarchy be released while
        // the fragment instance lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Load type adapter
        val typeAdapter = ProcurementTypeAdapter()
        binding!!.recyclerViewType.setHasFixedSize(true)
        // HORIZONTAL with reverseLayout false lays the type chips out left to right in a single
        // row.
        binding!!.recyclerViewType.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding!!.recyclerViewType.adapter = typeAdapter

        // The handler gets the fragment, not the adapter, so it reaches the views through binding.
        typeAdapter.onTypeSelected = ProcurementHeaderUpdater(this)

        // Load core adapter
        val tableAdapter = ProcurementTableAdapter()

        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = tableAdapter

        // OBSERVER
        viewModel.fetchProcurementInfo(1)

        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // A value posted by the fetch started above is still delivered once the view becomes
        // active.
        viewModel.procurementInfo.observe(viewLifecycleOwner, SqliteTask(1, this, typeAdapter, tableAdapter))

        // Toggle button
        val toggleListener = ProcurementToggleListener(this)
        // The listener receives every checked and unchecked change in the toggle group, for as
        // long as the group lives.
        binding!!.toggleView.addOnButtonCheckedListener(toggleListener)

        // Observes dashboardState for the same view lifetime, using a dispatcher built with tag 8
        // and this fragment.
        viewModel.dashboardState.observe(viewLifecycleOwner, ActionDispatcher(8, this))
    }
}
