/*
 * Shows a report dashboard whose data source depends on a dashboardId argument, with a category
 * list, a table, a date filter and file downloads. onCreateView checks every required view and
 * builds a nullable binding, and onViewCreated wires the adapters, starts the fetch for the chosen
 * dashboard and attaches observers to reportInfo and reportState. Downloads go through companion
 * helpers: downloadFile records the target path in filePath and returns a DownloadManager id,
 * which has to be stored in downloadId for downloadReceiver to recognise the completion broadcast.
 * The receiver is registered only between onResume and onPause, and its snackbar action opens
 * filePath through openFile.
 */
package com.welteno.apps.chtiruwssp.ui.report

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.welteno.apps.chtiruwssp.R
import com.google.android.material.snackbar.Snackbar
import databinding.ReportDashboardBinding
import app.callback.ActionDispatcher
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import app.logging.Logger
import util.NavigationHelper
import app.packageselection.SqliteTask
import org.koin.android.ext.android.get
import app.report.ui.CategorySelectLambda
import app.report.ui.fetchPackageWiseReportInfo
import app.report.ui.ReportCategoryAdapter
import app.report.ui.ReportClickListener
import app.report.ui.ReportDownloadLambda
import app.report.ui.ReportItemClickLambda
import app.report.ui.ReportTableAdapter
import app.report.ui.ReportViewModel
import app.ui.ScreenState
import kotlinx.coroutines.Dispatchers

class ReportDashboardFragment : Fragment() {

    val viewModel by lazy { get<ReportViewModel>() }

    @JvmField
    var binding: ReportDashboardBinding? = null
    @JvmField
    var isLoading = false
    /**
     * Compared with EXTRA_DOWNLOAD_ID of each completed download. Nothing in this class assigns
     * it, so whoever calls downloadFile must store the returned id here.
     */
    var downloadId = 0L
    /**
     * Read once from the arguments in onViewCreated, and it chooses the fetch path there and in
     * refreshData.
     */
    var dashboardId = 0
    /**
     * Backing field for categoryId. onViewCreated overwrites it with 1 or 30 for dashboards 5 and
     * 6.
     */
    private var id = 0
    /**
     * The category (or package) the report shows: the id sent with every fetch.
     */
    var categoryId: Int
        get() = id
        set(value) {
            // Setting it only stores the value and starts no fetch, so a caller has to call
            // refreshData or a fetch itself afterwards.
            id = value
        }
    /**
     * Passed unchanged as the date argument of every fetch; it starts empty.
     */
    var date = ""
    /**
     * Full path of the most recent download. downloadFile writes it, and the completion snackbar
     * opens it.
     */
    var filePath = ""

    val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * The request code that the result of the storage permission request comes back with.
     */
    val permissionRequestCode = 9875
    /**
     * Locale.US keeps the digits and pattern output ASCII whatever the device locale is.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_report_dashboard, container, false)

        // Builds the error thrown when a required view is absent from the layout
        fun missingView(root: View, viewId: Int) =
            NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))

        val clearBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.clearBtn)
            ?: throw missingView(view, R.id.clearBtn)
        val dateTV = ViewBindings.findChildViewById<TextView>(view, R.id.dateTV)
            ?: throw missingView(view, R.id.dateTV)
        val emptyView = ViewBindings.findChildViewById<TextView>(view, R.id.emptyView)
            ?: throw missingView(view, R.id.emptyView)
        val filterLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.filterLayout)
            ?: throw missingView(view, R.id.filterLayout)
        // The root is passed twice to the binding, once as the root view and once as the parent
        // used to anchor snackbars.
        val parent = view as ConstraintLayout
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: throw missingView(view, R.id.progressBar)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw missingView(view, R.id.recyclerView)
        val recyclerViewCategory = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewCategory)
            ?: throw missingView(view, R.id.recyclerViewCategory)
        val searchBtn = ViewBindings.findChildViewById<TextView>(view, R.id.searchBtn)
            ?: throw missingView(view, R.id.searchBtn)
        val tableHeader = ViewBindings.findChildViewById<View>(view, R.id.tableHeader)
            ?: throw missingView(view, R.id.tableHeader)
        ViewBindings.findChildViewById<TextView>(tableHeader, R.id.column1)
            ?: throw missingView(tableHeader, R.id.column1)
        ViewBindings.findChildViewById<TextView>(tableHeader, R.id.column2)
            ?: throw missingView(tableHeader, R.id.column2)
        ViewBindings.findChildViewById<TextView>(tableHeader, R.id.column3)
            ?: throw missingView(tableHeader, R.id.column3)
        ViewBindings.findChildViewById<TextView>(tableHeader, R.id.column4)
            ?: throw missingView(tableHeader, R.id.column4)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.tableViewLayout)
            ?: throw missingView(view, R.id.tableViewLayout)

        binding = ReportDashboardBinding(
            parent, clearBtn, dateTV, emptyView, filterLayout,
            parent, progressBar, recyclerView, recyclerViewCategory, searchBtn
        )
        return parent
    }

    override fun onDestroyView() {

        binding = null
        super.onDestroyView()
    }

    override fun onResume() {

        // Paired with the unregister in onPause, so completions are heard only while the fragment
        // is resumed. A download that finishes while paused shows no snackbar.
        super.onResume()

        // Register for download complete receiver
        requireContext().registerReceiver(
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    override fun onPause() {

        // Unregister from download receiver
        requireContext().unregisterReceiver(downloadReceiver)
        // Unregistering here matches every onResume registration, and unregistering a receiver
        // that is not registered would throw.
        super.onPause()
    }

    // Broadcast receiver
    val downloadReceiver = object : BroadcastReceiver() {
        // A null intent gives a null id, and a missing extra gives -1. Neither matches a stored
        // enqueue id, so those broadcasts are ignored.
        override fun onReceive(context: Context, intent: Intent?) {

            val _downloadId = intent?.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID,
                -1L
            )

            // Completions of other downloads carry different ids and are skipped. For example, if
            // 42 is stored, only the broadcast carrying 42 shows the snackbar. binding!! is
            // reached only while resumed, when the view exists.
            if (_downloadId != null && downloadId == _downloadId) {

                // Show download message
                NavigationHelper.showSnackbarWithAction(
                    binding!!.parent,
                    "Download Completed. File location sdcard/Download/" + requireContext().getString(R.string.app_name_folder),
                    Snackbar.LENGTH_INDEFINITE,
                    "Open"
                ) {
                    // Open file
                    openFile(
                        this@ReportDashboardFragment,
                        filePath
                    )
                }.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Falls back to DEFAULT_ID both when arguments is null and when the key is absent.
        dashboardId = arguments?.getInt(
            "dashboardId", DEFAULT_ID
        ) ?: DEFAULT_ID
        id = arguments?.getInt(
            "id", DEFAULT_ID
        ) ?: DEFAULT_ID

        // Set title
        val title = arguments?.getString("title", "")
        // "Report" is used only when arguments itself is null. A missing key yields the getString
        // default instead.
        NavigationHelper.setTitle(this, title ?: "Report")

        // Load category adapter
        val categoryAdapter = ReportCategoryAdapter()
        binding!!.recyclerViewCategory.setHasFixedSize(true)
        binding!!.recyclerViewCategory.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )
        binding!!.recyclerViewCategory.adapter = categoryAdapter

        // The category click handler gets the fragment, so it can change categoryId and fetch
        // again.
        categoryAdapter.onCategoryClick = CategorySelectLambda(this)

        // Load table adapter
        val tableAdapter = ReportTableAdapter()
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = tableAdapter

        // Both row callbacks receive the fragment, which gives them access to downloadFile,
        // openFile and the shared download state.
        tableAdapter.onItemClick = ReportItemClickLambda(this)

        tableAdapter.onDownloadClick = ReportDownloadLambda(this)

        // OBSERVER
        when (dashboardId) {
            // Dashboards 5 and 6 override the argument id, with 1 and 30. Any other value keeps
            // the argument id, sets reportState to a progress state on the calling thread, and
            // then runs fetchPackageWiseReportInfo on Dispatchers.IO in viewModelScope, so that
            // fetch outlives this view.
            5 -> {

                id = 1
                // Show category view and filter
                binding!!.recyclerViewCategory.visibility = View.VISIBLE
                // The date filter is shown only for dashboards 5 and 6, which are also the only
                // ones refreshData fetches again.
                binding!!.filterLayout.visibility = View.VISIBLE

                viewModel.fetchReportInfoOverall(id, date)
            }

            6 -> {

                id = 30
                // Show category view and filter
                binding!!.recyclerViewCategory.visibility = View.VISIBLE
                binding!!.filterLayout.visibility = View.VISIBLE

                viewModel.fetchGisInfo(id, date)
            }

            else -> {

                // Default
                val reportViewModel = viewModel
                // Show loader
                reportViewModel.reportState.value = ScreenState.ProgressState(true)
                // Fetch data
                reportViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { reportViewModel.fetchPackageWiseReportInfo(id, date) }
                )
            }
        }
        // Registered after the fetch starts. A value posted before this still reaches the observer
        // when the view becomes active.
        viewModel.reportInfo.observe(viewLifecycleOwner, SqliteTask(2, this, categoryAdapter, tableAdapter))

        // Click listener
        binding!!.dateTV.setOnClickListener(ReportClickListener(this, 0))
        // One listener class serves all three controls, told apart by the code: 0 for the date
        // field, 1 for search and 2 for clear.
        binding!!.searchBtn.setOnClickListener(ReportClickListener(this, 1))
        binding!!.clearBtn.setOnClickListener(ReportClickListener(this, 2))
        // Tag 9 and this fragment build the dispatcher that reacts to reportState changes for the
        // view's lifetime.
        viewModel.reportState.observe(viewLifecycleOwner, ActionDispatcher(9, this))
    }

    /**
     * Fetches again with the current id and date, so callers set those first. Only dashboards 5
     * and 6 do anything here, and any other dashboardId makes this a no-op.
     */
    fun refreshData() {

        // Fetch from remote
        when (dashboardId) {
            5 -> {
                viewModel.fetchReportInfoOverall(id, date)
            }

            6 -> {
                viewModel.fetchGisInfo(id, date)
            }
        }
    }

    companion object {

        const val DEFAULT_ID = 0

        /**
         * Uses FileProvider to turn the path into a content uri. getUriForFile throws if the file
         * lies outside the provider's configured paths, and startActivity throws if no app can
         * view the type. Either exception is caught and reported with a snackbar.
         */
        fun openFile(
            fragment: ReportDashboardFragment,
            url: String
        ) {

            try {

                // Build uri
                val file = File(url)
                // The authority must equal the one declared for the FileProvider, or the uri
                // cannot be built.
                val uri = FileProvider.getUriForFile(
                    fragment.requireContext(),
                    "com.welteno.apps.chtiruwssp.fileprovider",
                    file
                )

                // Build intent
                val intent = Intent(Intent.ACTION_VIEW)
                intent.putExtra(Intent.EXTRA_STREAM, uri)//identifier for uri
                val intentFile = File(url)
                val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(
                        intentFile.name
                    )
                )
                intent.setDataAndType(uri, mime ?: "*/*")

                // Grant permission
                intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                // NEW_TASK lets the viewer start as its own task, and the read grant lets it open
                // the content uri.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )

                // Open file
                fragment.startActivity(intent)
            } catch (exception: Exception) {
                exception.printStackTrace()
                // binding!! requires the view to still exist when this catch runs.
                NavigationHelper.showSnackbar(
                    fragment.binding!!.parent,
                    "Unable to open file"
                )
            }
        }

        /**
         * Returns true if the permission is already granted, or below API 23 where it is granted
         * at install. Otherwise it starts a request and returns false, so the caller has to try
         * again after the result for permissionRequestCode.
         * From API 33 the permission is gone and DownloadManager needs none: true there as well.
         */
        fun checkStoragePermission(
            fragment: ReportDashboardFragment
        ): Boolean {

            // Check if needed
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.S_V2) {
                // Only API 23 through 32 reach this check, as the KDoc describes.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {

                    // Check if permission denied previously
                    if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ) {
                        // The rationale branch and the plain branch issue the same request, so the
                        // rationale state does not change what happens.
                        fragment.requestPermissions(
                            fragment.storagePermissions,
                            fragment.permissionRequestCode
                        )
                    } else {
                        fragment.requestPermissions(
                            fragment.storagePermissions,
                            fragment.permissionRequestCode
                        )
                    }
                    // The request is asynchronous, so false means the download must be retried
                    // once the result arrives.
                    return false
                }
            }
            return true
        }

        /**
         * Enqueues fileUrl with DownloadManager and returns its id, or -1 on any exception. For a
         * URL whose last segment is report.pdf, the relative path is <app_name_folder>/report.pdf
         * and filePath becomes that path under the Downloads directory.
         */
        fun downloadFile(
            fragment: ReportDashboardFragment,
            fileUrl: String
        ): Long {

            return try {

                // General info
                val uri = Uri.parse(fileUrl)
                // The last path segment becomes both the saved file name and the notification
                // title.
                val fileName = uri.lastPathSegment
                val downloads = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                )
                    .absolutePath
                val filePath = "${fragment.requireContext().getString(
                    R.string.app_name_folder
                )
                }/$fileName"
                // This is set before enqueue, so it holds the new path even if enqueue then
                // throws.
                fragment.filePath = "$downloads/$filePath"

                Logger.log("debugDownload URL $uri")
                Logger.log("debugDownload FilePATH $filePath")
                Logger.log("debugDownload FullPATH ${fragment.filePath}")

                // Create request for android download manager
                val downloadManager = fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                // The destination uses the same Downloads directory and relative path as above, so
                // fragment.filePath points where DownloadManager writes. Metered and roaming
                // networks are both allowed.
                val request = DownloadManager.Request(uri)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePath)
                    .setTitle(fileName)
                    .setDescription("Downloading")
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true)

                // The id is unique to this enqueue, and the completion broadcast carries it back.
                val id = downloadManager.enqueue(request)
                Logger.log("debugDownload ID $id")
                id
            } catch (exception: Exception) {
                exception.printStackTrace()

                // The message is shown only while the fragment is still attached; -1 is returned
                // either way.
                fragment.context?.let {
                    // Show error message
                    NavigationHelper.showMessage(
                        it,
                        "Something went wrong when downloading file, try again later"
                    )
                }
                -1L
            }
        }
    }
}
