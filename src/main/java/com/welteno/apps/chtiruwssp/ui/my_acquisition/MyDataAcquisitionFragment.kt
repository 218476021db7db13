/*
 * Shows a vertical list of data acquisition records that can be filtered by a from and to date.
 * onCreateView binds eight required child views and throws if any is missing. onViewCreated sets
 * up the list and calls loadData. It then wires the adapter's two click callbacks, attaches one
 * listener class to four views, telling them apart by an integer code, and observes the view
 * model's uiState. loadData marks uiState as loading and starts a fetch on Dispatchers.IO that
 * uses the current fromDate and toDate. It observes a fresh LiveData for the result. The internal
 * fields are the state shared with the helper classes that are handed this fragment.
 */
package com.welteno.apps.chtiruwssp.ui.my_acquisition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewbinding.ViewBindings
import app.acquisition2.DataAcquisitionAdapter
import app.acquisition2.DataAcquisitionObserver
import app.acquisition2.DataAcquisitionViewModel
import app.acquisition2.EditNavigationLambda
import app.acquisition2.FetchDataAcquisitionListSuspendLambda
import app.acquisition2.FragmentClickListener
import app.acquisition2.ShowNavigationLambda
import app.model2.DataListModel
import app.ui.ScreenState
import bindings.FragmentMyDataAcquisitionBinding
import com.welteno.apps.chtiruwssp.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlinx.coroutines.Dispatchers
import java.text.SimpleDateFormat
import java.util.Locale

class MyDataAcquisitionFragment : Fragment() {

    companion object {
        private const val defaultIndex = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below depends on that
     * window.
     */
    internal var binding: FragmentMyDataAcquisitionBinding? = null
    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var dataAdapter: DataAcquisitionAdapter

    /**
     * Koin resolves this lazily, on first access.
     */
    private val viewModel: DataAcquisitionViewModel by inject()
    /**
     * Formats as a four-digit year, two-digit month and two-digit day. Locale.US keeps the digits
     * and separators the same whatever the device locale.
     */
    internal val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * fromDate and toDate both start empty and are passed unchanged into each fetch that loadData
     * starts.
     */
    internal var fromDate = ""
    internal var toDate = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_my_data_acquisition, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name
        var missingId = R.id.clearBtn
        val clearBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.clearBtn)
        if (clearBtn != null) {
            missingId = R.id.emptyView
            val emptyView = ViewBindings.findChildViewById<TextView>(view, R.id.emptyView)
            if (emptyView != null) {
                missingId = R.id.filterLayout
                val filterLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.filterLayout)
                if (filterLayout != null) {
                    missingId = R.id.fromDateTV
                    val fromDateTV = ViewBindings.findChildViewById<TextView>(view, R.id.fromDateTV)
                    if (fromDateTV != null) {
                        // missingId always names the lookup about to run, so at the throw it holds
                        // the ID that returned null; a layout missing progressBar, for example,
                        // reports R.id.progressBar.
                        missingId = R.id.progressBar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                        if (progressBar != null) {
                            missingId = R.id.recyclerView
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                            if (recyclerView != null) {
                                missingId = R.id.searchBtn
                                val searchBtn = ViewBindings.findChildViewById<TextView>(view, R.id.searchBtn)
                                if (searchBtn != null) {
                                    missingId = R.id.toDateTV
                                    val toDateTV = ViewBindings.findChildViewById<TextView>(view, R.id.toDateTV)
                                    if (toDateTV != null) {
                                        // The layout root must be a ConstraintLayout, or this cast
                                        // throws ClassCastException.
                                        val root = view as ConstraintLayout
                                        binding = FragmentMyDataAcquisitionBinding(
                                            root, clearBtn, emptyView, filterLayout, fromDateTV,
                                            progressBar, recyclerView, searchBtn, toDateTV
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is created for each view, so a recreated view never reuses an adapter left
        // over from a destroyed one.
        dataAdapter = DataAcquisitionAdapter()
        binding!!.recyclerView.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(requireContext())
            // Draws a divider between the rows of the vertical list.
            it.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            it.adapter = dataAdapter
        }
        loadData()
        dataAdapter.onItemClick = EditNavigationLambda(this)
        dataAdapter.onViewClick = ShowNavigationLambda(this)
        // One listener class serves all four views; the integer says which view was clicked: 0
        // fromDateTV, 1 toDateTV, 2 searchBtn, 3 clearBtn.
        binding!!.fromDateTV.setOnClickListener(FragmentClickListener(this, 0))
        binding!!.toDateTV.setOnClickListener(FragmentClickListener(this, 1))
        binding!!.searchBtn.setOnClickListener(FragmentClickListener(this, 2))
        binding!!.clearBtn.setOnClickListener(FragmentClickListener(this, 3))
        // Code 0 tells DataAcquisitionObserver that it is the uiState observer; loadData registers
        // the list observer with code 1.
        viewModel.uiState.observe(viewLifecycleOwner, DataAcquisitionObserver(this, 0))
    }

    /**
     * Called on start and again whenever the code calls it; each call starts its own fetch and its
     * own observation.
     */
    internal fun loadData(){
        // Setting value directly must happen on the main thread, which is why this runs before the
        // IO launch.
        viewModel.uiState.value = ScreenState.Loading(true)
        // A new LiveData on each call, so a fetch's result reaches only the observer added by the
        // same call.
        val dataList = androidx.lifecycle.MutableLiveData<List<DataListModel>>()
        // viewModelScope ties the job to the view model, so the job is cancelled when the view
        // model is cleared, not when this view is destroyed.
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = FetchDataAcquisitionListSuspendLambda(viewModel, fromDate, toDate, dataList)
        )
        // Registering after the launch is fine, because LiveData delivers its latest value when an
        // observer becomes active; the observation ends with the view lifecycle.
        dataList.observe(viewLifecycleOwner, DataAcquisitionObserver(this, 1))
    }
}
