/*
 * Lists packages in three two-column grids for goods, works and services, and opens details or a
 * report for a tapped package. onViewCreated reads the dashboard id and title from the arguments
 * and gives each grid its own adapter and click handler. It then starts fetchDesignInfoCoroutine
 * on the IO dispatcher and observes packages through SqliteTask together with the three adapters.
 * It also observes uiState, which toggles the progress bar, the package cards and the empty view.
 * The companion functions build navigation arguments from the stored dashboardId, so they rely on
 * onViewCreated having set it first.
 */
package com.welteno.apps.chtiruwssp.ui.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.welteno.apps.chtiruwssp.R
import databinding.FragmentPackageSelectionBinding
import design.DesignData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import app.packageselection.PackageAdapter
import app.packageselection.PackageSelectionHandlerA
import app.packageselection.PackageSelectionHandlerB
import app.packageselection.PackageSelectionHandlerC
import app.packageselection.PackageSelectionViewModel
import app.packageselection.SqliteTask
import app.packageselection.fetchDesignInfoCoroutine
import app.ui.ScreenState
import util.NavigationHelper

class PackageSelectionFragment : Fragment() {

    var binding: FragmentPackageSelectionBinding? = null
    /**
     * Stays 0 until onViewCreated reads the argument; both navigation helpers forward whatever
     * value it holds.
     */
    var dashboardId = DEFAULT_VALUE
    private val viewModel by lazy { getKoin().get<PackageSelectionViewModel>() }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Sends the current dashboardId, the package's id, and its packageNo under the key "name".
         */
        fun navigateToPackageDetails(fragment: PackageSelectionFragment, data: DesignData) {
            fragment.findNavController().navigate(
                R.id.nav_action_packageSelection_packageDetails,
                bundleOf("dashboardId" to fragment.dashboardId, "id" to data.id, "name" to data.packageNo))
        }
        /**
         * Picks the report title from dashboardId: for example, the default 0 or a value of 3
         * gives "Report", and only 4 gives the drawing title. The title is sent along with
         * dashboardId and the package id.
         */
        fun navigateToReport(fragment: PackageSelectionFragment, data: DesignData) {
            // Dashboard 4 is the drawing design dashboard
            val title = if(fragment.dashboardId!= 4) "Report" else "Drawing Design Report"
            fragment.findNavController().navigate(
                R.id.nav_action_packageSelection_report,
                bundleOf("dashboardId" to fragment.dashboardId, "id" to data.id, "title" to title))
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPackageSelectionBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Falls back to 0 both when the key is missing and when there are no arguments at all.
        dashboardId = arguments?.getInt("dashboardId", DEFAULT_VALUE) ?: DEFAULT_VALUE
        // When arguments exist but lack a title, getString returns the empty-string default, so
        // the "Dashboard" fallback below applies only when arguments is null.
        val title = arguments?.getString("title", "")
        NavigationHelper.setTitle(this, title?: "Dashboard")
        val adapterGoods = PackageAdapter()
        with(binding!!.goods.recyclerView) {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(requireContext(), 2)
            // Disabling nested scrolling leaves scrolling of each grid to its parent instead of
            // the list scrolling on its own.
            isNestedScrollingEnabled = false
            // Setup adapter
            this.adapter = adapterGoods
        }
        // Handle click events
        adapterGoods.onPackageClick = PackageSelectionHandlerA(this)
        // Initialize UI components
        val adapterWorks = PackageAdapter()
        with(binding!!.work.recyclerView) {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(requireContext(), 2)
            isNestedScrollingEnabled = false
            // Setup adapter
            this.adapter = adapterWorks
        }
        // Handle click events
        adapterWorks.onPackageClick = PackageSelectionHandlerB(this)
        // Initialize UI components
        val adapterServices = PackageAdapter()
        with(binding!!.service.recyclerView) {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(requireContext(), 2)
            isNestedScrollingEnabled = false
            // Setup adapter
            this.adapter = adapterServices
        }
        // Handle click events
        adapterServices.onPackageClick = PackageSelectionHandlerC(this)
        binding!!.goods.title.text = "Goods"
        binding!!.work.title.text = "Works"
        binding!!.service.title.text = "Services"
        // Loading is set before the fetch starts, so the first state the observer below receives
        // is the loading one.
        viewModel.uiState.value = ScreenState.Loading(true)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchDesignInfoCoroutine()
        }
        // Observe ViewModel data
        viewModel.packages.observe(viewLifecycleOwner, SqliteTask(0, adapterGoods, adapterWorks, adapterServices))
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            NavigationHelper.renderDefaultScreenState(state) {
                binding!!.progressBar.isVisible = state.showProgress
                // Both package cards show only when the state is neither empty nor loading; for
                // example, showProgress true hides them whatever isEmptyView holds.
                binding!!.packageCard.isVisible = !state.isEmptyView && !state.showProgress
                binding!!.packageSelectedCard.isVisible = !state.isEmptyView && !state.showProgress
                // The empty view shows errorMessage when it is present, and the error_no_data
                // string otherwise.
                binding!!.emptyView.isVisible = state.isEmptyView; binding!!.emptyView.text = state.errorMessage ?: getString(R.string.error_no_data)
            }
        }
    }
}
