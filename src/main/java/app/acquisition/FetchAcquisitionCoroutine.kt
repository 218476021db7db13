/*
 * Loads a single acquisition from the remote repository by id and, on the main thread, publishes
 * its data to liveData when the response reports success. Otherwise it shows an error message
 * matched to the failure kind, logging the throwable for unknown errors. The loading flag is
 * cleared first and the screen state returns to Idle last.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.network.NetworkResult
import app.model2.DataAcquisitionResponse
import app.ui.ScreenState
import app.ui.setLoading
import app.ui.showError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAcquisitionCoroutine(
    private val viewModel: DataAcquisitionViewModel,
    private val acquisitionId: Int,
    private val liveData: MutableLiveData<DataAcquisitionResponse>
) {

    suspend fun execute() {

        val response = viewModel.repository.remote.fetchAcquisition(acquisitionId)

        withContext(Dispatchers.Main) {

            viewModel.uiState.setLoading(false)

            when (response) {

                is NetworkResult.Success -> if (response.response.success)
                    // The success flag is taken as a guarantee that data is present; null data
                    // here throws a NullPointerException.
                    liveData.value = response.response.data!!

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
