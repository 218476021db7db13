/*
 * Shows the details of one package, reading its id and name from the fragment arguments and then
 * filling a header and a vertical list with dividers. setupUi sets the view model's state to
 * progress and fetches the details on an IO coroutine in viewModelScope. The result is posted to a
 * local LiveData whose observer calls showPackageDetails. A second observer on viewState drives
 * the progress, message and fallback states. binding exists only between onCreateView and
 * onDestroyView, and every method that uses binding!! relies on running inside that window.
 */
package com.welteno.apps.chtiruwssp.ui.package_dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.acquisition.ClickDispatcher
import databinding.PackageDetailsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.NavigationHelper
import org.koin.android.ext.android.inject
import packagedetails.PackageDetailsAdapter
import packagedetails.PackageDetailsViewModel
import app.ui.ScreenState as ViewState

class PackageDetailsFragment : Fragment() {
    companion object {
        const val DEFAULT_ID = 0
    }
    /**
     * Resolved lazily through Koin injection on first access.
     */
    private val viewModel : PackageDetailsViewModel by inject()
    @JvmField
    var binding: PackageDetailsBinding?=null
    @JvmField
    var packageId = DEFAULT_ID
    private var packageName = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PackageDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments or a missing key fall back to DEFAULT_ID (0) and an empty name, so the
        // title becomes "Package: ".
        packageId = arguments?.getInt("id", DEFAULT_ID) ?: DEFAULT_ID
        packageName = arguments?.getString("name", "") ?: ""
        NavigationHelper.setTitle(this, "Package: $packageName")
        setupUi(view)
    }

    private fun setupUi(view: View) {
        val adapter = PackageDetailsAdapter()
        val b = binding!!
        b.recyclerView.setHasFixedSize(false)
        b.recyclerView.setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))
        b.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        b.recyclerView.setAdapter(adapter)
        // Show the loading state and fetch the package details in the background
        viewModel.viewState.value = ViewState.ProgressState(true)
        // This local LiveData carries the background result to the main thread, which is why
        // postValue is used. If getPackageDetails returns null, nothing is posted and the list is
        // never filled from here.
        val packageDetails = MutableLiveData<PackageViewDto>()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.getPackageDetails(packageId)?.let { packageDetails.postValue(it) }
        }
        // Tied to viewLifecycleOwner, so no update arrives after onDestroyView has cleared
        // binding.
        packageDetails.observe(viewLifecycleOwner) { packageInfo -> showPackageDetails(packageInfo, adapter) }
        val binding = binding!!
        binding.fileBtn.setOnClickListener(ClickDispatcher(3, this))
        // This observer is registered after ProgressState(true) was set, so its first delivery is
        // that state, which shows the progress bar and hides fileBtn.
        viewModel.viewState.observe(viewLifecycleOwner){ onViewModelStateChanged(it) }
    }

    private fun showPackageDetails(packageInfo: PackageViewDto, adapter: PackageDetailsAdapter) {
        binding!!.run {
            progressBar.visibility = View.GONE
            val pkg = packageInfo.pkg
            // With no rows, fileBtn replaces the table. Otherwise the table is shown and the
            // button hidden.
            if(packageInfo.rows.isEmpty()){
                fileBtn.visibility = View.VISIBLE
                tableViewLayout.visibility = View.GONE
            }else{
                tableViewLayout.visibility = View.VISIBLE
                fileBtn.visibility = View.GONE
            }
            adapter.submitList(packageInfo.rows)

            approvingAuthority.text = pkg.approvingAuthority.ifBlank { "N/A" }
            componentName.text = pkg.componentName.ifBlank { "N/A" }
            // Blank text and the literal text "null" in any case count as missing, so "NULL" is
            // shown as "N/A". The same rule applies to the next two dates.
            dateCompletion.text = if(pkg.completionDateStr.isBlank() || pkg.completionDateStr.lowercase() == "null") "N/A" else pkg.completionDateStr
            dateContract.text = if(pkg.contractDateStr.isBlank() || pkg.contractDateStr.lowercase() == "null") "N/A" else pkg.contractDateStr
            dateTender.text = if(pkg.tenderDateStr.isBlank() || pkg.tenderDateStr.lowercase() == "null") "N/A" else pkg.tenderDateStr
            packageDescription.text = pkg.description.ifBlank { "N/A" }
            packageName.text = pkg.name.ifBlank { "N/A" }
            procurementMethod.text = pkg.procurementMethod.ifBlank { "N/A" }
            // Quantity has no "N/A" fallback and is always shown as text.
            quantity.text = pkg.quantity.toString()
            unit.text = pkg.unit.ifBlank { "N/A" }
        }
    }

    private fun onViewModelStateChanged(viewState: ViewState) {
        binding!!.run {
            when(viewState){
                is ViewState.ProgressState -> {
                    fileBtn.visibility = View.GONE
                    progressBar.visibility = if(viewState.isShow) View.VISIBLE else View.GONE
                }
                is ViewState.ShowMessage -> {
                    progressBar.visibility = View.GONE
                    // The message is copied into these four views, while the other fields below
                    // are cleared and the list is hidden.
                    listOf(activity, approvingAuthority, packageName, packageName1).forEach { textView -> textView.text = viewState.message }
                    listOf(componentName, dateContract, procurementMethod, unit).forEach { textView -> textView.text = "" }
                    packageDescription.text = ""
                    procurementMethod.text = ""
                    dateTender.text = ""
                    quantity.text =""
                    dateCompletion.text = ""
                    recyclerView.visibility = View.GONE
                    fileBtn.visibility = View.GONE
                }

                else -> {
                    // Any other state only hides the progress bar.
                    progressBar.visibility = View.GONE
                }
            }
        }
    }
}
