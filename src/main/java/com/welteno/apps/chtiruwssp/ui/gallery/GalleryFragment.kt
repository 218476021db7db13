/*
 * Builds the gallery screen. onCreateView inflates the layout, looks up its six required child
 * views by hand and stores them in a nullable FragmentGalleryBinding, throwing if any lookup
 * fails. onViewCreated uses that binding to set up a two-column staggered grid backed by a
 * GalleryAdapter. It then asks the injected view model to fetch gallery info for index 0 and
 * observes the view model's galleryInfo and loadingState LiveData. The binding is non-null only
 * between onCreateView and onDestroyView, and onViewCreated depends on it being set.
 */
package com.welteno.apps.chtiruwssp.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import com.welteno.apps.chtiruwssp.R
import com.google.android.material.textfield.TextInputLayout
import com.bumptech.glide.request.RequestOptions
import app.gallery.CallbackDispatcher
import app.gallery.GalleryAdapter
import app.gallery.GalleryImageClickHandler
import app.gallery.GalleryStateObserver
import app.gallery.GalleryViewModel
import app.databinding.FragmentGalleryBinding
import org.koin.android.ext.android.inject

class GalleryFragment : Fragment() {

    companion object {
        /**
         * The category index used as the starting value of categoryIndex and as the argument of
         * the first fetch in onViewCreated.
         */
        const val defaultIndex = 0
    }

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so the views are released once the
     * view is destroyed while the fragment itself lives on.
     */
    @JvmField
    var binding: FragmentGalleryBinding? = null
    @JvmField
    var isLoading = false
    /**
     * Starts at defaultIndex, which is 0.
     */
    @JvmField
    var categoryIndex = defaultIndex
    /**
     * Koin resolves this lazily, on first access.
     */
    val galleryViewModel: GalleryViewModel by inject()

    /**
     * Glide options that show the same placeholder drawable while an image loads and when it
     * fails.
     */
    val requestOptions = RequestOptions()
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_gallery, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name
        var missingId = R.id.categoryDropDown
        val categoryDropDown = ViewBindings.findChildViewById<AutoCompleteTextView>(view, R.id.categoryDropDown)
        if (categoryDropDown != null) {
            missingId = R.id.categoryLayout
            val categoryLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.categoryLayout)
            if (categoryLayout != null) {
                // missingId moves one step ahead of each lookup, so at the throw it holds the ID
                // that returned null; for example, a layout without emptyView fails here with
                // R.id.emptyView.
                missingId = R.id.emptyView
                val emptyView = ViewBindings.findChildViewById<TextView>(view, R.id.emptyView)
                if (emptyView != null) {
                    missingId = R.id.packageCard
                    val packageCard = ViewBindings.findChildViewById<CardView>(view, R.id.packageCard)
                    if (packageCard != null) {
                        missingId = R.id.progressBar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                        if (progressBar != null) {
                            missingId = R.id.recyclerView
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                            if (recyclerView != null) {
                                // The cast requires the layout root to be a ConstraintLayout; any
                                // other root throws ClassCastException.
                                val newBinding = FragmentGalleryBinding(
                                    view as ConstraintLayout, categoryDropDown, categoryLayout,
                                    emptyView, packageCard, progressBar, recyclerView
                                )
                                binding = newBinding
                                return newBinding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Cleared so that no view references outlive the destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val galleryAdapter = GalleryAdapter()
        // onCreateView either sets binding before returning or throws, so it is already set when
        // this runs.
        binding!!.recyclerView.let {
            // Tells RecyclerView that adapter content changes do not change its own size, which
            // lets it skip relayouts of the list itself.
            it.setHasFixedSize(true)
            val staggeredGridLayoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            it.layoutManager = staggeredGridLayoutManager
            it.adapter = galleryAdapter
        }
        // The click handler is given both the adapter and this fragment.
        galleryAdapter.onItemClick = GalleryImageClickHandler(galleryAdapter,this)
        // Fetching before observing loses nothing, because LiveData hands its latest value to an
        // observer as soon as that observer becomes active.
        galleryViewModel.fetchGalleryInfo(defaultIndex)
        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // and a recreated view registers fresh ones without duplicates.
        galleryViewModel.galleryInfo.observe(viewLifecycleOwner, CallbackDispatcher(0, this, galleryAdapter))
        galleryViewModel.loadingState.observe(viewLifecycleOwner, GalleryStateObserver(this))
    }
}
