/*
 * Asks the remote repository to approve one acquisition by id, then on the main thread clears the
 * loading flag and sets liveData to true only when the server reports success. Each failure kind
 * shows its own message, unknown errors are also logged, and the screen state is set to Idle last.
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

class ApproveAcquisitionCoroutine(
    private val viewModel: DataAcquisitionViewModel,
    private val acquisitionId: Int,
    private val liveData: MutableLiveData<Boolean>
) {

    suspend fun execute() {

        // This call runs in the caller's coroutine context; only the handling below is switched to
        // the main thread, where LiveData's value setter must be called.
        val response = viewModel.repository.remote.approveAcquisition(acquisitionId)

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

            viewModel.uiState.value = ScreenState.Idle
        }
    }
}
