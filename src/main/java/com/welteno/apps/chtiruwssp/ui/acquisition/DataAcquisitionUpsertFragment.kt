/*
 * Lets a user create, view, edit or update one data acquisition record: it binds the views, picks
 * a mode from the fragment arguments, fills cascading drop-downs from JSON in preferences, takes
 * photos with the camera and checks the form. onCreateView must run before onViewCreated, because
 * every later step reads `binding` through `!!`. Button clicks, list selections and LiveData
 * results go to the listener and observer classes. Each of these receives this fragment and an
 * integer index, and can reach its public fields, lists and adapters. Remote loads run in the view
 * model scope on the IO dispatcher and post their results to LiveData observed with the view
 * lifecycle.
 */
package com.welteno.apps.chtiruwssp.ui.acquisition

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity
import com.esafirm.imagepicker.features.ImagePickerSavePath
import com.esafirm.imagepicker.features.cameraonly.CameraOnlyConfig
import com.esafirm.imagepicker.features.registerImagePicker
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.acquisition.AcquisitionActionClickListener
import app.acquisition.AcquisitionItemClickListener
import app.acquisition.AcquisitionViewModel
import app.acquisition.FetchAcquisitionCoroutine
import app.acquisition.FetchAcquisitionEdit
import app.acquisition.FilterItemClickListener
import app.acquisition.ImageAdapter
import app.acquisition.RecommendationAdapter
import app.acquisition.RemoveImageLambda
import app.acquisition.StringListTypeToken
import app.acquisition.UpsertResultObserver

import app.datasync.DataAcquisition
import app.model2.DataAcquisitionData
import app.model2.DataAcquisitionResponse
import app.logging.Logger
import model.PourashavaData
import app.packages.PackageGroup
import app.packages.PackageItem
import databinding.FragmentUpsertBinding
import app.location.LocationViewModel
import app.ui.ScreenState
import app.ui.SpinnerItemAdapter
import app.util.buildAlertDialog
import app.util.pref
import app.util.showToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get

import java.util.ArrayList

class DataAcquisitionUpsertFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so any `binding!!` outside that span
     * throws.
     */
    @JvmField var binding: FragmentUpsertBinding? = null
    /**
     * Assigned in onViewCreated; the picker callback and validateForm read it, so they must not
     * run before that.
     */
    lateinit var imageAdapter: ImageAdapter

    /**
     * Set from arguments; onViewCreated tests isUpdate, then isShow, then isEdit, so when several
     * are true only the first one takes effect.
     */
    @JvmField var isUpdate = false
    private var isShow = false
    private var isEdit = false
    /**
     * Comes from the "id" argument and defaults to 0; show mode and edit mode pass it to their
     * remote loads.
     */
    @JvmField var recordId = 0
    /**
     * These ids come from the model in update mode, or from populateDropDowns when it matches the
     * shown text to a list entry.
     */
    @JvmField var packageId = 0
    @JvmField var indicatorId = 0
    @JvmField var pourashavaId = 0
    @JvmField var locationRequested = false
    lateinit var recommendationAdapter: RecommendationAdapter
    /**
     * The Koin lookup waits until first use, which here is in onViewCreated or in a fetch.
     */
    internal val acquisitionViewModel by lazy {
        get<AcquisitionViewModel>()
    }
    private val locationViewModel by lazy {
        get<LocationViewModel>()
    }
    val gson by lazy {
        get<Gson>()
    }
    /**
     * This same array is asked for again when the user accepts the rationale dialog.
     */
    @JvmField val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    @JvmField val permissionRequestCode = 9875
    /**
     * Group and pourashava lists hold parsed preference JSON; packageItems holds only the items of
     * the group for the selected pourashava.
     */
    @JvmField val packageGroups = ArrayList<PackageGroup>()
    @JvmField val packageItems = ArrayList<PackageItem>()
    @JvmField val pourashavaList = ArrayList<PourashavaData>()
    @JvmField val imageIdList = ArrayList<Int>()

    /**
     * Replaced in onViewCreated by the "model" argument when it is present.
     */
    @JvmField var acquisitionModel = DataAcquisition()

    /**
     * New images go after the existing ones, and only that range is announced: with 2 shown and 3
     * returned, positions 2 to 4 are inserted.
     */
    private val imagePickerLauncher = registerImagePicker {
        val startPosition = imageAdapter.images.size
        imageAdapter.images.addAll(it)
        imageAdapter.notifyItemRangeInserted(startPosition, it.size)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment adds the returned root to the container
        // itself.
        val root = inflater.inflate(R.layout.fragment_data_acquisition_upsert, container, false)

        // Every listed view must exist in the inflated layout
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val actionLayout1 = findRequiredView<ConstraintLayout>(R.id.actionLayout1)
        val actionLayout2 = findRequiredView<ConstraintLayout>(R.id.actionLayout2)
        val addRecommendationBtn = findRequiredView<MaterialButton>(R.id.addRecommendationBtn)
        val approveBtn = findRequiredView<MaterialButton>(R.id.approveBtn)
        val cameraBtn = findRequiredView<MaterialButton>(R.id.cameraBtn)
        val deleteBtn = findRequiredView<MaterialButton>(R.id.deleteBtn)
        val details = findRequiredView<TextInputEditText>(R.id.details)
        // The result is thrown away, but the lookup still makes inflation fail if the view is
        // missing.
        findRequiredView<TextInputLayout>(R.id.detailsLayout)
        val gps = findRequiredView<TextInputEditText>(R.id.gps)
        val gpsBtn = findRequiredView<ImageView>(R.id.gpsBtn)
        findRequiredView<TextInputLayout>(R.id.gpsLayout)
        val indicatorDropDown = findRequiredView<AutoCompleteTextView>(R.id.indicatorDropDown)
        val indicatorLayout = findRequiredView<TextInputLayout>(R.id.indicatorLayout)
        val packageDropDown = findRequiredView<AutoCompleteTextView>(R.id.packageDropDown)
        val packageLayout = findRequiredView<TextInputLayout>(R.id.packageLayout)
        val pourashavaDropDown = findRequiredView<AutoCompleteTextView>(R.id.pourashavaDropDown)
        val pourashavaLayout = findRequiredView<TextInputLayout>(R.id.pourashavaLayout)
        val progressBar = findRequiredView<ProgressBar>(R.id.progressBar)
        val recommendationEmptyView = findRequiredView<TextView>(R.id.recommendationEmptyView)
        val recommendationsLayout = findRequiredView<LinearLayout>(R.id.recommendationsLayout)
        val recyclerView = findRequiredView<RecyclerView>(R.id.recyclerView)
        val recyclerViewRecommendation = findRequiredView<RecyclerView>(R.id.recyclerViewRecommendation)
        val saveBtn = findRequiredView<MaterialButton>(R.id.saveBtn)
        val saveEditBtn = findRequiredView<MaterialButton>(R.id.saveEditBtn)

        // The root is cast to ConstraintLayout, so a layout with a different root type fails here
        // with ClassCastException. The views are passed in the binding's constructor order.
        binding = FragmentUpsertBinding(
            root as ConstraintLayout, actionLayout1,
            actionLayout2,
            addRecommendationBtn,
            approveBtn,
            cameraBtn,
            deleteBtn,
            details,
            gps,
            gpsBtn,
            indicatorDropDown,
            indicatorLayout,
            packageDropDown,
            packageLayout,
            pourashavaDropDown,
            pourashavaLayout,
            progressBar,
            recommendationEmptyView,
            recommendationsLayout,
            recyclerView,
            recyclerViewRecommendation,
            saveBtn,
            saveEditBtn,
        )
        return binding!!.root
    }
    override fun onDestroyView() {
        // The binding is dropped before super so that the fragment keeps no views past the end of
        // the view lifecycle.
        binding = null
        super.onDestroyView()
    }
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // An empty result array means the request was interrupted, and then nothing happens.
            if (grantResults.isNotEmpty()) {
                // Only the first result is checked, and 0 is PackageManager.PERMISSION_GRANTED. If
                // the camera is granted and storage is denied, the picker still opens.
                if (grantResults[0] == 0) {
                    openImagePicker()
                } else {
                    val showStorageRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    val showCameraRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), Manifest.permission.CAMERA
                    )
                    // Neither rationale should show, which typically means the user blocked
                    // further prompts, so the dialog only offers the app's system settings page.
                    if (!showStorageRationale && !showCameraRationale) {
                        val listener = buildAlertDialog(
                            this,
                            "Permission Required",
                            "Please go to Settings to enable Storage permission. (Settings-apps--permissions)",
                            "Settings"
                        ) {
                            if (it == DialogInterface.BUTTON_POSITIVE) {
                                val intent = Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + requireContext().packageName)
                                )
                                // A new task flag is set so the settings screen opens in its own
                                // task.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                            }
                        }
                        listener.show()
                    } else {
                        val sheet = buildAlertDialog(
                            this,
                            "Permission Required",
                            "App required Camera and Storage permission to function properly. Please grand permission.",
                            "Give Permission",
                        ) {
                            if (it == DialogInterface.BUTTON_POSITIVE) {
                                // The request is made again with the same code, so the answer
                                // comes back into this method.
                                requestPermissions(this.permissions, permissionRequestCode)
                            }
                        }
                        sheet.show()
                    }

                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments, every mode flag stays false and the new-record branch runs.
        isUpdate = arguments?.getBoolean("isUpdate", false) ?: false
        acquisitionModel = arguments?.getParcelable("model") ?: DataAcquisition()
        isShow = arguments?.getBoolean("isShow", false) ?: false
        isEdit = arguments?.getBoolean("isEdit", false) ?: false
        recordId = arguments?.getInt("id", 0) ?: 0
        imageAdapter = ImageAdapter()
        recommendationAdapter = RecommendationAdapter()

        when {
            isUpdate -> {
                // The upazila fields of the model fill the pourashava drop-down. Passing false to
                // setText sets the text without opening the filter popup.
                pourashavaId = acquisitionModel.upazilaId
                binding!!.pourashavaDropDown.setText(acquisitionModel.upazilaName, false)
                packageId = acquisitionModel.packageId
                binding!!.packageDropDown.setText(acquisitionModel.packageName, false)
                indicatorId = acquisitionModel.titleId
                binding!!.indicatorDropDown.setText(acquisitionModel.title, false)
                binding!!.gps.setText(acquisitionModel.gps)
                binding!!.details.setText(acquisitionModel.details)
                // imagePathList holds a JSON array of strings.
                val list: List<String> = gson.fromJson(acquisitionModel.imagePathList, StringListTypeToken().type)
                imageAdapter.setImagePaths(list)
                // This runs after the texts are set, so populateDropDowns can match them to list
                // indexes and restore the ids and adapters.
                populateDropDowns()
            }

            // Read-only mode: the inputs are disabled, image removal is hidden, and endIconMode 0
            // removes the drop-down arrows.
            isShow -> {
                binding!!.actionLayout1.visibility = View.GONE
                binding!!.pourashavaDropDown.isEnabled = false
                binding!!.packageDropDown.isEnabled = false
                binding!!.indicatorDropDown.isEnabled = false
                binding!!.gps.isEnabled = false
                binding!!.details.isEnabled = false
                imageAdapter.showRemoveButton = false
                binding!!.pourashavaLayout.endIconMode = 0
                binding!!.packageLayout.endIconMode = 0
                binding!!.indicatorLayout.endIconMode = 0
                // Only this mode sets up the recommendation list before it loads recommendations
                // for recordId.
                binding!!.recyclerViewRecommendation.apply {
                    setHasFixedSize(false)
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = recommendationAdapter
                   addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                }
               fetchRecommendations(recordId)
            }
           // The main actions are hidden and only the edit save button is shown. GPS stays fixed,
           // and the record is loaded from recordId.
           isEdit -> {
               binding!!.actionLayout1.visibility = View.GONE
               binding!!.saveEditBtn.visibility = View.VISIBLE
               binding!!.gps.isEnabled = false
               fetchData(recordId)
            }
            else -> {
                // In a new record the drop-down texts are empty, so populateDropDowns stops after
                // it sets the pourashava adapter.
                binding!!.gpsBtn.visibility = View.VISIBLE
                requestCurrentLocation()
                populateDropDowns()
            }
        }
        // The horizontal image strip is set up in every mode, after any image paths were loaded in
        // update mode.
        binding!!.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = imageAdapter
        }
        imageAdapter.onImageRemoved = RemoveImageLambda(this)
        // Every button shares one listener class, told apart by its index from 0 to 6.
        binding!!.gpsBtn.setOnClickListener(AcquisitionActionClickListener(this, 0))
        binding!!.cameraBtn.setOnClickListener(AcquisitionActionClickListener(this, 1))
        binding!!.saveBtn.setOnClickListener(AcquisitionActionClickListener(this, 2))
        binding!!.approveBtn.setOnClickListener(AcquisitionActionClickListener(this, 3))
        binding!!.deleteBtn.setOnClickListener(AcquisitionActionClickListener(this, 4))
        binding!!.addRecommendationBtn.setOnClickListener(AcquisitionActionClickListener(this, 5))
        binding!!.saveEditBtn.setOnClickListener(AcquisitionActionClickListener(this, 6))
        // Index 0 observes the shared uiState, which the fetch methods set to a progress state
        // before they load.
        getAcquisitionViewModel().uiState.observe(
            viewLifecycleOwner,
            UpsertResultObserver(this, 0)
        )
    }

    private fun fetchData(id: Int) {
        val viewModel = getAcquisitionViewModel()
        // A new LiveData is made for each call, so each load result reaches only the observer
        // added below.
        viewModel.uiState.postValue(ScreenState.ProgressState(true))
        val liveData = MutableLiveData<DataAcquisitionData>()
        // FetchAcquisitionEdit is invoked as a function on the IO dispatcher, and its result is
        // observed with index 4.
        viewModel.viewModelScope.launch(Dispatchers.IO) { FetchAcquisitionEdit(viewModel, id, liveData)() }
        liveData.observe(
            viewLifecycleOwner,
            UpsertResultObserver(this, 4)
        )
    }

    fun fetchRecommendations(id : Int){
        val viewModel = getAcquisitionViewModel()
        viewModel.uiState.postValue(ScreenState.ProgressState(true))
        val liveData = MutableLiveData<DataAcquisitionResponse>()
        // Same flow as fetchData, but with FetchAcquisitionCoroutine.execute and observer index 2.
        viewModel.viewModelScope.launch(Dispatchers.IO) { FetchAcquisitionCoroutine(viewModel, id, liveData).execute() }
        liveData.observe(
            viewLifecycleOwner,
            UpsertResultObserver(this, 2)
        )
    }
    fun requestCurrentLocation(){
        // The cast throws if the host activity is not a HomeActivity.
        val homeActivity = activity as HomeActivity
        // Location updates start only when the activity reports the permission as granted. The
        // observer below is attached either way.
        if (homeActivity.requestLocationPermission()) {
            homeActivity.startLocationUpdates(5)
            Logger.tag().log("fetchCurrentLocation")
        }
        // Old observers are removed first, so repeated calls do not stack several observers with
        // index 6.
        locationViewModel.currentLocation.removeObservers(viewLifecycleOwner)
        locationViewModel.currentLocation.observe(
            viewLifecycleOwner,
            UpsertResultObserver(this, 6)
        )
    }

    fun getAcquisitionViewModel(): AcquisitionViewModel {
        return acquisitionViewModel
    }

    fun requestAppPermissions(requestCode: Int, permissions: Array<String>) {
        // Results reach onRequestPermissionsResult, which acts only when requestCode equals
        // permissionRequestCode.
        requestPermissions(permissions, requestCode)
    }

    fun populateDropDowns() {
        // Each list is cleared only after its JSON parses, so a parse failure is printed and
        // leaves the previous contents in place.
        try {
            val list: List<PourashavaData> =
                gson.fromJson(pref.getString("districtData", "")!!, PourashavaListToken().type)
            pourashavaList.clear()
            pourashavaList.addAll(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val list: List<PackageGroup> =
                gson.fromJson(pref.getString("allPackagesListsData", "")!!, PackageListToken().type)
            packageGroups.clear()
            packageGroups.addAll(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Null names become empty strings, so display position i always matches pourashavaList[i].
        val stringList = pourashavaList.map { it.name ?: "" }

        val adapter = SpinnerItemAdapter(
            context = requireContext(),
            items = stringList // Pass names for display
        )
        binding!!.pourashavaDropDown.setAdapter(adapter)
        binding!!.pourashavaDropDown.setOnItemClickListener (AcquisitionItemClickListener(this, 0))
        binding!!.packageDropDown.setOnItemClickListener (AcquisitionItemClickListener(this, 1))
        val selectedPourashava = binding!!.pourashavaDropDown.text.toString()
        if (selectedPourashava.isEmpty()) return
        // The index is found by exact text match, and a duplicate name resolves to its first
        // entry. With names ["A","B"] and text "B", index 1 selects pourashavaList[1].
        val pourashavaIndex = stringList.indexOf(selectedPourashava)
        if (pourashavaIndex == -1) return

        // Get selected pourashava ID
        val selectedPourashava2 = pourashavaList[pourashavaIndex]
        pourashavaId = selectedPourashava2.pourashavaId

        // Filter package items by selected pourashava
        val filteredPackages = packageGroups.firstOrNull { it.pourashavaId == selectedPourashava2.pourashavaId }
        packageItems.clear()
        filteredPackages?.items?.let { packageItems.addAll(it) }

        // Convert packageItems to Spinner-compatible format
        val packageStringList = packageItems.map { it.name ?: "" }
        val packageAdapter = SpinnerItemAdapter(
            context = requireContext(),
            items = packageStringList
        )
        binding!!.packageDropDown.setAdapter(packageAdapter)

        // A package is resolved only when the package field already has text, as in update mode.
        // Otherwise the indicator drop-down is left unchanged.
        val selectedPackage = binding!!.packageDropDown.text.toString()
        if (selectedPackage.isEmpty()) return
        val packageIndex = packageStringList.indexOf(selectedPackage)
        if (packageIndex == -1) return

        val selectedPackageItem = packageItems[packageIndex]

        // Set selected package ID
        packageId = selectedPackageItem.id

        // Map subItems for the selected package
        val subItems = selectedPackageItem.subItems.filter { it.packageId == selectedPackageItem.id }
        val subItemsStringList = subItems.map { it.name ?: "" }

        // Update Indicator Dropdown
        val subItemsAdapter = SpinnerItemAdapter(
            context = requireContext(),
            items = subItemsStringList
        )
        binding!!.indicatorDropDown.setAdapter(subItemsAdapter)
        binding!!.indicatorDropDown.setOnItemClickListener(FilterItemClickListener(this, subItems, 0))
    }

    fun openImagePicker() {
        // Photos come from the camera only and are saved under the shared public Pictures
        // directory.
        val directory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString()

        val config = CameraOnlyConfig(ImagePickerSavePath(directory, false))
        imagePickerLauncher.launch(config)
    }
    fun validateForm(): Boolean {
        // The checks run in form order and stop at the first failure with a single toast.
        if (binding!!.pourashavaDropDown.text.toString().isEmpty()) {
            context?.showToast("Select Pourashava")
            return false
        }
        if (binding!!.packageDropDown.text.toString().isEmpty()) {
            context?.showToast("Select package")
            return false
        }
        if (binding!!.indicatorDropDown.text.toString().isEmpty()) {
            context?.showToast("Select Indicator")
            return false
        }
        // GPS and details are trimmed, so whitespace alone counts as empty. The drop-down texts
        // are not trimmed.
        if (binding!!.gps.text.toString().trim().isEmpty()) {
            context?.showToast("Retry gps location")
            return false
        }
        if (binding!!.details.text.toString().trim().isEmpty()) {
            context?.showToast("Write Description")
            return false
        }
        // At least one image path is required.
        if (imageAdapter.getImagePaths().isEmpty()) {
            context?.showToast("Add image")
            return false
        }
        return true
    }

    /**
     * These subclasses keep the generic element type at runtime so Gson can build lists of the
     * right element class.
     */
    class PackageListToken : TypeToken<List<PackageGroup>>()
    class PourashavaListToken : TypeToken<List<PourashavaData>>()

    companion object{
        @JvmField
        val NO_FLAGS = 0
    }

}
