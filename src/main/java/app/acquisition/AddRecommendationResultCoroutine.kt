/*
 * Turns a NetworkResult from the add-recommendation call into UI updates. Progress is cleared
 * first, and each error kind sets a ShowMessage on uiState. Only a successful response whose
 * success flag is true sends its data to liveData, and uiState then returns to Idle.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.model.ResponseHeader
import app.network.NetworkResult
import app.ui.ScreenState

internal fun addRecommendationResultCoroutine(
   viewModel : DataAcquisitionViewModel,
   result : NetworkResult<ResponseHeader<Boolean>, Any>,
   liveData : MutableLiveData<Boolean>
) {

   viewModel.uiState.value = ScreenState.ProgressState(false)
   when (result) {
      is NetworkResult.Success        -> {
         // If the success flag is false, nothing is posted and no message is shown. The data!!
         // throws if success is true but data is null.
         if (result.value.success)
            liveData.value = result.value.data!!
      }
      is NetworkResult.NetworkError   -> viewModel.uiState.value =
         ScreenState.ShowMessage("Sorry, please check your internet connection")
      is NetworkResult.ServerError    -> viewModel.uiState.value = ScreenState.ShowMessage(
         "Sorry, there is a problem with server connection, please try again later"
      )
      is NetworkResult.UnknownError   -> {
         viewModel.uiState.value = ScreenState.ShowMessage("Something went wrong, please try again")
         Logger.logThrowable(result.throwable)
      }
   }

   // reset screen state
   viewModel.uiState.value = ScreenState.Idle

}
