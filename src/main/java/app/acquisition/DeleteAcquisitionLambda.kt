/*
 * Positive-button handler for the delete dialog; other buttons are ignored. It shows progress,
 * runs DeleteAcquisitionCoroutine on the IO dispatcher in the view model scope, and routes the
 * Boolean result to UpsertResultObserver type 8. On true, that observer shows a toast and goes
 * back.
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

internal class DeleteAcquisitionLambda
  (private val fragment : DataAcquisitionUpsertFragment) : Lambda<Unit>(1), Function1<Int, Unit> {


   override fun invoke(typeInt : Int) {
      when (typeInt) {
         DialogInterface.BUTTON_POSITIVE -> {
            val recordId = fragment.recordId

            // call api
            fragment.acquisitionViewModel.let { viewModel ->

               // show progress
               viewModel.uiState.value = ScreenState.ProgressState(true)

               // create coroutine
               val liveData = MutableLiveData<Boolean>()
               viewModel.viewModelScope.launch(Dispatchers.IO) {
                  DeleteAcquisitionCoroutine(viewModel, recordId, liveData).execute()
               }

               // Each click makes its own LiveData and observer, so every delete has a separate
               // result channel.
               liveData.observe(fragment.viewLifecycleOwner, UpsertResultObserver(fragment, 8))
            }
         }
      }
   }

}
