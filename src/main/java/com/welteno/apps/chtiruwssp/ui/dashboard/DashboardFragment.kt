/*
 * Shows a two-column grid of dashboard entries under the stored user name. onViewCreated starts
 * fetchDashboardInfo and fetchAllPackagesData on the IO dispatcher in the view model's scope. The
 * first fills a local LiveData that is passed through ActionDispatcher into the adapter, and the
 * shared uiState drives the progress bar and the user name label.
 */
package com.welteno.apps.chtiruwssp.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.callback.ActionDispatcher
import app.dashboard.DashboardAdapter
import app.dashboard.model.DashboardData as DashboardItem
import app.dashboard.DashboardItemClick
import app.dashboard.DashboardViewModel
import app.dashboard.fetchAllPackagesData
import app.dashboard.fetchDashboardInfo
import databinding.FragmentDashboardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import app.ui.ScreenState
import util.NavigationHelper

class DashboardFragment : Fragment() {

    /**
     * Non-null only while the view exists, so every !! access in this class assumes a call between
     * onCreateView and onDestroyView.
     */
    var binding: FragmentDashboardBinding? = null
    /**
     * Resolved from Koin on first access, which happens in onViewCreated rather than at
     * construction.
     */
    private val viewModel by lazy { getKoin().get<DashboardViewModel>() }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before the superclass call so the fragment holds no reference to the destroyed
        // view hierarchy afterwards.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize UI components
        binding!!.userName.text = NavigationHelper.pref.getString("username", "")!!
        val adapter = DashboardAdapter()
        with(binding!!.recyclerView) {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(requireContext(), 2)
            // Setup adapter
            this.adapter = adapter
        }

        viewModel.uiState.value = ScreenState.Loading(true)
        // Local LiveData that fetchDashboardInfo fills from the IO coroutine. Because it is
        // observed with viewLifecycleOwner, results reach the grid only while the view is at least
        // started.
        val list = MutableLiveData<List<DashboardItem>>()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchDashboardInfo(list)
        }
        // Observe ViewModel data
        list.observe(viewLifecycleOwner, ActionDispatcher(3, adapter))
        viewModel.uiState.value = ScreenState.Loading(true)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            with(viewModel) {
                fetchAllPackagesData()
            }
        }

        // Handle click events
        adapter.onItemClick = DashboardItemClick(this)

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            NavigationHelper.renderDefaultScreenState(state) {
                binding!!.progressBar.isVisible = state.showProgress
                // A non-null errorMessage replaces the user name in the label; otherwise the
                // current text is kept.
                binding!!.userName.text = state.errorMessage ?: binding!!.userName.text
            }
        }
    }
}
