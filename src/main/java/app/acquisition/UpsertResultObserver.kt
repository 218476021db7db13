/*
 * Applies results to DataAcquisitionUpsertFragment. One observer class serves many LiveData
 * sources, chosen by the type code given at construction. Each code casts the incoming value to a
 * fixed type: 0 is ScreenState, 2 is DataAcquisitionResponse, 4 is DataAcquisitionData, 6 is
 * Location and 7 is a nullable WorkInfo. Codes 1, 3, 5, 8 and any other code are Boolean. Pairing
 * a code with the wrong LiveData throws ClassCastException.
 */
package app.acquisition

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.work.WorkInfo
import app.model2.DataAcquisitionData
import app.model2.DataAcquisitionResponse
import app.ui.ScreenState
import app.util.showToast
import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionUpsertFragment
import com.welteno.apps.chtiruwssp.ui.auth.LoginActivity
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity

internal class UpsertResultObserver(
   private val fragment : DataAcquisitionUpsertFragment,
   private val type : Int
) : Observer<Any?> {


   @SuppressLint("NotifyDataSetChanged")
   override fun onChanged(d : Any?) {
      // Throws if the fragment's binding is null; it is read once, before any case runs.
      val binding = fragment.binding!!
      with(fragment) {
         when (type) {
            // For NextState, the activity is cast to LoginActivity, so this only works when the
            // fragment is hosted there. It starts HomeActivity and then finishes the current
            // activity.
            0 -> {
               (d as ScreenState).let {
                  when (it) {
                     is ScreenState.ShowMessage -> {
                        context?.showToast(it.message)
                     }
                     is ScreenState.ProgressState -> {
                        binding.progressBar.isVisible = it.isShow
                     }
                     is ScreenState.NextState    -> {
                        (activity as LoginActivity).apply {

                           startActivity(Intent(this, HomeActivity::class.java))
                           finish()
                        }
                     }
                     else                        -> {
                     }
                  }
               }
            }
            // False is ignored; true reloads the list through fetchRecommendations for the current
            // record.
            1 -> {
               (d as Boolean).let { flag ->
                  if (flag) {
                     context?.showToast("Recommendation added successfully")

                     fetchRecommendations(recordId)
                  }
               }
            }
            // Fills the form from a fetched record. The permission flags can only show
            // actionLayout2 and recommendationsLayout, never hide them.
            2 -> {
               (d as DataAcquisitionResponse).apply {
                  val data = image
                  // role
                  if (buttonPermission)
                     binding.actionLayout2.isVisible = true
                  if (recommendPermission)
                     binding.recommendationsLayout.isVisible = true

                  // recommendations
                  recommendationAdapter.items.clear()
                  recommendationAdapter.items.addAll(recommend)
                  recommendationAdapter.notifyDataSetChanged()
                  binding.recommendationEmptyView.isVisible = recommend.isEmpty()

                  // data
                  pourashavaId = data.pourashavaId
                  // With filter set to false, the dropdown text is set without filtering its
                  // suggestions; a null name passes null.
                  binding.pourashavaDropDown.setText(data.pourashava?.name, false)

                  packageId = data.componentId
                  binding.packageDropDown.setText(data.component?.nameEn, false)

                  indicatorId = data.indicatorId
                  binding.indicatorDropDown.setText(data.indicator?.nameEn, false)

                  binding.gps.setText(data.location)
                  binding.details.setText(data.description)


                  // get image paths
                  val list = arrayListOf<String>()
                  data.files?.forEach {
                     // Each file path is appended to the files.base.url system property, or to the
                     // built-in default when that property is unset. Unlike case 4, imageIdList is
                     // left untouched here.
                     list.add(System.getProperty("files.base.url", "https://files.example/") + it.filePath)
                  }


                  // show images
                  imageAdapter.setImagePaths(list)
               }
            }
            // Update result: true shows a toast and pops back, false shows a generic failure
            // toast.
            3 -> {
               (d as Boolean).let { result ->
                  if (result) {
                     context?.showToast("Successfully updated on database")
                     findNavController().popBackStack()
                  } else {
                     context?.showToast("Something went wrong")
                  }
               }
            }
            // Loads a record for editing. imageIdList is cleared and rebuilt in the same order as
            // the image paths, so adapter position i maps to imageIdList[i], the index that
            // RemoveImageLambda removes by.
            4 -> {
               (d as DataAcquisitionData).let { data ->
                  // data
                  pourashavaId = data.pourashavaId
                  binding.pourashavaDropDown.setText(data.pourashava?.name, false)

                  packageId = data.componentId
                  binding.packageDropDown.setText(data.component?.nameEn, false)

                  indicatorId = data.indicatorId
                  binding.indicatorDropDown.setText(data.indicator?.nameEn, false)

                  binding.gps.setText(data.location)
                  binding.details.setText(data.description)

                  // clear image ids
                  imageIdList.clear()

                  // get image paths
                  val list = arrayListOf<String>()
                  data.files?.forEach {
                     list.add(System.getProperty("files.base.url", "https://files.example/") + it.filePath)

                     imageIdList.add(it.id)
                  }


                  // show images
                  imageAdapter.setImagePaths(list)

                  openImagePicker()
               }
            }
            // Insert result, handled like case 3 but with a saved message.
            5 -> {
               (d as Boolean).let { result ->
                  if (result) {
                     context?.showToast("Successfully saved to database")
                     findNavController().popBackStack()
                  } else {
                     context?.showToast("Something went wrong")
                  }
               }
            }
            // Writes the location as "latitude, longitude" text; for example, 23.81 and 90.41 give
            // "23.81, 90.41". The toast appears only when locationRequested is set.
            6 -> {
               (d as Location).apply {

                  // update UI
                  binding.gps.setText(latitude.toString() + ", " + longitude.toString())

                  if (locationRequested)
                     context?.showToast("GPS location updated")

               }
            }
            // A null WorkInfo is skipped. Every update, even ENQUEUED or RUNNING, hides progress,
            // re-enables save and shows the work_result output, which is null until the work
            // finishes. Only SUCCEEDED pops back.
            7 -> {
               (d as WorkInfo?)?.apply {
                  // stop progress bar
                  binding.progressBar.isVisible = false
                  binding.saveEditBtn.isEnabled = true


                  // get feedback message
                  val message = outputData.getString("work_result")
                  context?.showToast(message)


                  // if success then return
                  if (state == WorkInfo.State.SUCCEEDED)
                     findNavController().popBackStack()
               }
            }
            // Type 8 handles the result of a record delete.
            8 -> {
               (d as Boolean).let { result ->
                  if (result) {
                     // False shows nothing and stays on screen.
                     context?.showToast("Deleted successfully")
                     activity?.onBackPressed()
                  }
               }
            }
            else -> {
               (d as Boolean).let { result ->
                  if (result) {
                     // Reached by type 9 from ApproveAcquisitionLambda and by any other unlisted
                     // code, all read as Boolean.
                     context?.showToast("Approved successfully")
                     activity?.onBackPressed()
                  }
               }
            }
         }
      }
   }

}
