package app.acquisition

import androidx.core.view.isVisible
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.welteno.apps.chtiruwssp.services.DataUploadWorker
import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionListFragment
import com.google.android.material.snackbar.Snackbar
import app.datasync.DataAcquisition
import app.util.showSnackbar
import app.util.showToast
import kotlin.jvm.internal.Lambda

/**
 * Callback for an item's upload action. It queues one DataUploadWorker and tracks it with
 * DeleteResultObserver, which gets the item position and the snackbar.
 */
internal class UploadDataLambda(private val fragment : DataAcquisitionListFragment) : Lambda<Unit>(2), Function2<DataAcquisition, Int, Unit>  {


   override fun invoke(model : DataAcquisition, position : Int) {

      fun uploadData(model : DataAcquisition) {

         // show progress
         fragment.binding.progressBar.isVisible = true

         // show snackbar
         val snackBar =
            fragment.binding.parent.showSnackbar("Uploading Data, please wait", Snackbar.LENGTH_INDEFINITE, "")
         // LENGTH_INDEFINITE keeps the snackbar visible until it is dismissed. The same instance
         // is handed to DeleteResultObserver below.
         snackBar.show()


         // Get Image List
         val listOfPaths : List<String>
         // imagePathList holds a JSON array of file paths. If Gson cannot parse it, no work request is
         // built or queued, and the progress bar and snackbar are taken down.
         try {
            listOfPaths = fragment.gsonLazy.value.fromJson<List<String>>(
               model.imagePathList, ImageListTypeToken().type
            )
         } catch (e : Exception) {
            e.printStackTrace()
            fragment.context?.showToast("Image file not found or corrupted")
            fragment.binding.progressBar.isVisible = false
            snackBar.dismiss()
            return
         }

         // get input data
         val inputData = androidx.work.workDataOf(
            "operationType" to "insert",
            "uid" to model.uid,
            "districtId" to model.upazilaId.toString(),
            "componentId" to model.packageId.toString(),
            "titleId" to model.titleId.toString(),
            "description" to model.details,
            "location" to model.gps,
            "imageList" to listOfPaths.toTypedArray(),
            "timeStamp" to model.timeStampInsert
         )

         // require a network connection
         val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()


         // The CONNECTED constraint holds the work until a network is available, instead of
         // running it offline. The ids are sent as strings and the paths as a String array.
         val uploadWorkRequest = OneTimeWorkRequest.Builder(DataUploadWorker::class.java)
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()

         // get workmanager
         WorkManager.getInstance(fragment.requireContext()).enqueue(uploadWorkRequest)


         // observe work status
         WorkManager.getInstance(fragment.requireContext())
            .getWorkInfoByIdLiveData(uploadWorkRequest.id)
            .observe(fragment.viewLifecycleOwner,
               DeleteResultObserver(fragment, position, snackBar)
            )

      }

      uploadData(model)
   }

}
