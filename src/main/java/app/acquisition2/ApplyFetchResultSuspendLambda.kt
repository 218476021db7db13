/*
 * Turns one finished list request into screen updates. It clears the loading flag, then either
 * publishes the image list to the given LiveData on success or shows a fixed message for each kind
 * of failure, logging the throwable only for unknown errors. It always ends by setting the screen
 * state to Idle.
 */
package app.acquisition2

import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.model.ResponseHeader
import app.model2.DataAcquisitionListResponse
import app.model2.DataListModel
import app.network.NetworkResult
import app.ui.ScreenState
import app.ui.setLoading
import app.ui.showError

class ApplyFetchResultSuspendLambda(
    private val viewModel: DataAcquisitionViewModel,
    private val result: NetworkResult<ResponseHeader<DataAcquisitionListResponse>, Any>,
    private val liveData: MutableLiveData<List<DataListModel>>
) {
    /**
     * This sets LiveData.value directly, so it must run on the main thread, which is why the fetch
     * code calls it inside withContext(Dispatchers.Main).
     */
    operator fun invoke() {
        setLoading(false, viewModel.uiState)
        when(result) {
            is NetworkResult.Success -> {
                // A Success whose header says success false, or whose data is null, leaves the
                // list untouched and only resets the loading and idle state.
                if (result.value.success && result.value.data != null) {
                    val documents =
                        result.value.data.imageList
                    liveData.value = documents
                }
            }
            is NetworkResult.ServerError -> {
               showError("Sorry, there is a problem with server connection, please try again later", viewModel.uiState)
            }
            is NetworkResult.NetworkError -> {
                showError("Sorry, please check your internet connection", viewModel.uiState)
            }
            is NetworkResult.UnknownError -> {
                showError("Something went wrong, please try again", viewModel.uiState)
               Logger.logThrowable(
                    result.throwable
                )
                }
            }
        // This runs after every branch, error ones included.
        viewModel.uiState.value = ScreenState.Idle
    }
}
