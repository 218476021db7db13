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
import androidx.recyclerview.widget.r_2
import com.welteno.apps.chtiruwssp.R
import app.acquisition.AcquisitionViewModel
import app.acquisition.DataAcquisitionAdapter
import ea.GsonWrapper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import r6.NavigationHelper
import y2.FragmentDataAcquisitionListBinding

/**
 * Lists the acquisition records for the user whose id is stored under "userId" in the shared
 * preferences. Editing a row or pressing the add button both open upsertDataFragment.
 */
class DataAcquisitionListFragment : Fragment() {


    private var _binding: FragmentDataAcquisitionListBinding? = null
    private lateinit var dataAdapter: DataAcquisitionAdapter
    private val viewModel by inject<AcquisitionViewModel>()
    private val sessionRepository by inject<GsonWrapper>()
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding: FragmentDataAcquisitionListBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDataAcquisitionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be freed while the fragment itself stays
        // alive, for example on the back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            this.dataAdapter = DataAcquisitionAdapter()

            this.binding.recyclerView.apply {
                // Row changes never resize the RecyclerView itself, so it can skip a full relayout
                // when the list changes.
                this.setHasFixedSize(true)
                this.layoutManager = LinearLayoutManager(requireContext())
                this.addItemDecoration(r_2(requireContext()))
                this.adapter = dataAdapter
            }

            // The current user's id is kept in the shared preferences
            this.viewModel.fetchAllData(NavigationHelper.pref.getInt("userId", 0))
                .observe(this.viewLifecycleOwner) { dataList ->
                    this.dataAdapter.submitList(dataList)
                }

            // The edit target receives the item under "dataModel". The add button below navigates
            // with no arguments, so a missing "dataModel" means a new record.
            this.dataAdapter.onEditClick = { refreshedItem ->
                this.findNavController().navigate(R.id.upsertDataFragment, bundleOf("dataModel" to refreshedItem))
            }

            this.dataAdapter.onDeleteClick = { refreshedData ->
                this.viewModel.fetchAllData(NavigationHelper.pref.getInt("userId", 0))
            }

            // syncUpdateField runs in a launched coroutine and is not awaited, so
            // triggerSendingData may start before it finishes.
            this.dataAdapter.onSyncClick = { dataID ->
                lifecycleScope.launch { viewModel.syncUpdateField(dataID) }

                viewModel.triggerSendingData("upload", dataID)
            }

            this.binding.fab.setOnClickListener { this.findNavController().navigate(R.id.upsertDataFragment) }
            // Bound to viewLifecycleOwner so no callback touches binding after onDestroyView.
            this.viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
                uiState.processing(
                    enableLoader = { this.binding.progressBar.isVisible = true },
                    disableLoader = { this.binding.progressBar.isVisible = false },
                    onError = { error ->
                        when (error) {
                            is ServiceError.APIError -> {
                                if (error.code == 401)
                                    navigateTo("logout")
                                // A 403 shows no dialog. Every other API code, 401 included, shows
                                // the generic API error dialog.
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
