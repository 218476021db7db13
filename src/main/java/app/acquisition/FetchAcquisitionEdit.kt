/*
 * Loads the edit data for one acquisition and reports the outcome to the screen. The API call runs
 * in the caller's coroutine context. Handling then moves to the main thread, where loading is
 * turned off, a success is published to the LiveData or each failure kind shows its own message,
 * and the screen state is finally set to Idle.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.model2.DataAcquisitionData
import app.network.NetworkResult
import app.ui.ScreenState
import app.ui.setLoading
import app.ui.showMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAcquisitionEdit(
    private val viewModel: AcquisitionViewModel,
    private val acquisitionId: Int,
    private val result: MutableLiveData<DataAcquisitionData>
) {
    suspend operator fun invoke() {
        val networkResult = viewModel.repository.api.getAcquisitionEdit(acquisitionId)
        // LiveData.value may only be set on the main thread, so all UI and LiveData updates happen
        // inside this block.
        withContext(Dispatchers.Main) {
            val uiState = viewModel.uiState
            uiState.setLoading(false)

            when (networkResult) {
                is NetworkResult.Success -> {
                    // The response's own success flag must also be true. Otherwise nothing is
                    // posted and no message is shown.
                    if (networkResult.value.success) result.value = networkResult.value.data!!
                }
                is NetworkResult.ServerError -> showMessage(
                    "Sorry, there is a problem with server connection, please try again later",
                    mutableState = uiState
                )
                is NetworkResult.NetworkError -> showMessage(
                    "Sorry, please check your internet connection",
                    mutableState = uiState
                )
                is NetworkResult.UnknownError -> {
                    showMessage("Something went wrong, please try again", mutableState = uiState)
                    // Only unknown errors carry a throwable, so only this branch logs one.
                    Logger.logThrowable(networkResult.throwable)
                }
            }

            // This runs after whichever branch was taken, so every outcome ends in the Idle state.
            uiState.value = ScreenState.Idle
        }
    }
}
