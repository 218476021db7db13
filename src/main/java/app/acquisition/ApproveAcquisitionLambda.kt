/*
 * Positive-button handler for the approve dialog; any other button does nothing. It shows
 * progress, runs ApproveAcquisitionCoroutine on the IO dispatcher, and observes its LiveData with
 * UpsertResultObserver type 9. Type 9 falls into that observer's else branch.
 */
package app.acquisition

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.ScreenState
import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionUpsertFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ApproveAcquisitionLambda
  (private val fragment : DataAcquisitionUpsertFragment) : Lambda<Unit>(1), Function1<Int, Unit> {


   override fun invoke(typeInt : Int) {
      when (typeInt) {
         DialogInterface.BUTTON_POSITIVE -> {
            // recordId is read on the main thread before the launch, so the coroutine gets a fixed
            // value.
            val recordId = fragment.recordId

            // call api
            fragment.acquisitionViewModel.let { viewModel ->

               // show progress
               viewModel.uiState.value = ScreenState.ProgressState(true)

               // create coroutine
               val liveData = MutableLiveData<Boolean>()
               viewModel.viewModelScope.launch(Dispatchers.IO) {
                  ApproveAcquisitionCoroutine(viewModel, recordId, liveData).execute()
               }

               liveData.observe(fragment.viewLifecycleOwner, UpsertResultObserver(fragment, 9))
            }
         }
      }
   }

}
