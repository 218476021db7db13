/*
 * Sends a delete request for one acquisition id to the remote repository and handles the reply on
 * the main thread. liveData becomes true on a Success whose success flag is set, each failure type
 * shows its own message, and unknown errors are also logged.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.network.NetworkResult
import app.ui.ScreenState
import app.ui.setLoading
import app.ui.showError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAcquisitionCoroutine(
    private val viewModel: DataAcquisitionViewModel,
    private val acquisitionId: Int,
    private val liveData: MutableLiveData<Boolean>
) {

    suspend fun execute() {

        val response = viewModel.repository.remote.deleteAcquisition(acquisitionId)

        withContext(Dispatchers.Main) {

            viewModel.uiState.setLoading(false)

            when (response) {

                is NetworkResult.Success -> if (response.response.success)
                    liveData.value = true

                is NetworkResult.ServerError -> viewModel.uiState.showError(
                    "Sorry, there is a problem with server connection, please try again later"
                )

                is NetworkResult.NetworkError -> viewModel.uiState
                    .showError("Sorry, please check your internet connection")

                is NetworkResult.UnknownError -> {
                    viewModel.uiState.showError("Something went wrong, please try again")
                    Logger.logThrowable(response.throwable)
                }
            }

            // This is set after every branch, so the state ends as Idle whatever the outcome.
            viewModel.uiState.value = ScreenState.Idle
        }
    }
}
