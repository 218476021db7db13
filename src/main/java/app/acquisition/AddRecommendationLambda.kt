/*
 * Callback for the add-recommendation bottom sheet. Given the entered text, it closes the sheet
 * and turns on progress. It then launches the API call on the IO dispatcher in the view model
 * scope and observes a new LiveData with UpsertResultObserver type 1.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.ScreenState
import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionUpsertFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AddRecommendationLambda
  (private val sheet : AddRecommendationSheet, private val fragment : DataAcquisitionUpsertFragment) : Lambda<Unit>(1), Function1<String, Unit> {


   override fun invoke(text : String) {
      // dismiss bottom sheet
      sheet.dismiss()

      // pass data into recommendation
      val recordId = fragment.recordId

      // call api
      fragment.acquisitionViewModel.let { viewModel ->

         // show progress
         viewModel.uiState.value = ScreenState.ProgressState(true)

         // create coroutine
         val liveData = MutableLiveData<Boolean>()
         viewModel.viewModelScope.launch(Dispatchers.IO) {
            addRecommendationCoroutine(viewModel, recordId, text, liveData)
         }

         // observe live data
         liveData.observe(fragment.viewLifecycleOwner, UpsertResultObserver(fragment, 1))
      }
   }

}
