/*
 * Shows the current user's data acquisition records in a vertical list and reports the outcome of
 * the view model's operations. On view creation the list is wired to the adapter, filled from the
 * view model's data for the user id kept in preferences, and given edit, delete and sync handlers.
 * A shared uiState stream drives the progress bar, maps each ServiceError kind to an error dialog,
 * and shows a success dialog whose dismissal navigates to "logoutSuccess". The binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.welteno.apps.chtiruwssp.ui.acquisition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import com.welteno.apps.chtiruwssp.R
import app.acquisition.AcquisitionViewModel
import app.acquisition.DataAcquisitionAdapter
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import util.NavigationHelper
import databinding.FragmentDataAcquisitionListBinding
import app.acquisition.DeleteRecordLambda
import app.acquisition.ObserverDispatcher
import app.acquisition.UploadDataLambda
import app.acquisition.UpsertNavigationAction
import app.datasync.DataAcquisition
import com.welteno.apps.chtiruwssp.ui.auth.ServiceError
import com.welteno.apps.chtiruwssp.ui.auth.navigateTo
import com.welteno.apps.chtiruwssp.ui.auth.showErrorDialog

class DataAcquisitionListFragment : Fragment() {


    /**
     * Nullable backing field so the view tree can be released in onDestroyView while the fragment
     * instance lives on.
     */
    private var _binding: FragmentDataAcquisitionListBinding? = null
    lateinit var dataAdapter: DataAcquisitionAdapter
    /**
     * Koin's inject is lazy, so the view model is resolved on first use in onViewCreated.
     */
    val viewModel by inject<AcquisitionViewModel>()
    /**
     * Holds the Lazy itself rather than a Gson, so the instance is only resolved when value is
     * read.
     */
    val gsonLazy = inject<Gson>()
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding: FragmentDataAcquisitionListBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDataAcquisitionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Extension that hands the list to ObserverDispatcher, built with this fragment and 2, instead
     * of giving it to the adapter directly.
     */
    private fun DataAcquisitionAdapter.submitList(list: List<DataAcquisition>) =
        ObserverDispatcher(this@DataAcquisitionListFragment, 2).onChanged(list)

    override fun onDestroyView() {
        // Dropping the reference here keeps the destroyed view hierarchy from being retained by
        // the fragment.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // A new adapter is made for each view, so rows and click handlers never carry over
            // from an earlier view.
            this.dataAdapter = DataAcquisitionAdapter()

            this.binding.recyclerView.apply {
                // The list's own size does not depend on its items, so content changes skip
                // re-measuring the RecyclerView.
                this.setHasFixedSize(true)
                this.layoutManager = LinearLayoutManager(requireContext())
                this.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                this.adapter = dataAdapter
            }

            // The current user's id is kept in the shared preferences
            this.viewModel.fetchAllData(NavigationHelper.pref.getInt("userId", 0))
                .observe(this.viewLifecycleOwner) { dataList ->
                    this.dataAdapter.submitList(dataList)
                }

            // Click handlers are set after the data observer is registered; they are read from the
            // adapter when a row is tapped.
            this.dataAdapter.onEditClick = UpsertNavigationAction(this)

            this.dataAdapter.onDeleteClick = DeleteRecordLambda(this)

            this.dataAdapter.onSyncClick = UploadDataLambda(this)

            // The add button opens the upsert screen with no arguments, unlike row edits, which go
            // through UpsertNavigationAction.
            this.binding.fab.setOnClickListener { this.findNavController().navigate(R.id.upsertDataFragment) }
            // Observed with the view lifecycle, so callbacks stop once the view is destroyed and
            // never touch a null binding.
            this.viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
                uiState.processing(
                    enableLoader = { this.binding.progressBar.isVisible = true },
                    disableLoader = { this.binding.progressBar.isVisible = false },
                    onError = { error ->
                        when (error) {
                            is ServiceError.APIError -> {
                                // A 401 also triggers navigation to "logout" before the 403 check
                                // runs.
                                if (error.code == 401)
                                    navigateTo("logout")
                                // Only a 403 suppresses the dialog; every other API error code
                                // falls through to the generic API error dialog.
                                if (error.code == 403) { }
                                else
                                    this.requireContext().showErrorDialog(
                                        title = getString(R.string.api_error_title),
                                        message = getString(R.string.something_went_wrong_message)
                                    )
                            }
                            is ServiceError.NetworkError -> this.requireContext().showErrorDialog(
                                title = getString(R.string.network_error_title),
                                message = getString(R.string.something_went_wrong_message)
                            )
                            is ServiceError.HeaderError -> this.requireContext().showErrorDialog(
                                title = getString(R.string.header_error_title),
                                message = getString(R.string.something_went_wrong_message)
                            )
                            else -> this.requireContext().showErrorDialog(
                                title = getString(R.string.unknown_error_title),
                                message = getString(R.string.unknown_error_message)
                            )
                        }
                    },
                    performAction = { message -> this.requireContext().showSuccessDialog(message) { navigateTo("logoutSuccess") }
                    }
                )
            }
    }

}
