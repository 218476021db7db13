/*
 * Suspending job that requests GIS info for one date and category and publishes the outcome into
 * the ReportViewModel. The request carries categoryId in both of ReportRequest's id slots. Each
 * NetworkResult branch switches to the main dispatcher, clears the loading flag in reportState,
 * then either stores data in reportInfo or sets a user-facing error. It must be invoked from a
 * coroutine, and the API call runs on the caller's dispatcher.
 */
package app.report.ui

import app.logging.Logger
import app.network.NetworkResult
import app.report.model.ReportRequest
import app.ui.setError
import app.ui.setLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GisInfoFetchJob(
    private val viewModel: ReportViewModel,
    private val categoryId: Int,
    private val date: String,
) {
    suspend operator fun invoke() {
        when (val result =
                   viewModel.repository.api.getGisInfo(ReportRequest(date, categoryId, categoryId))) {
            is NetworkResult.Success -> {
                // State updates happen on the main dispatcher, so observers see them on the UI
                // thread.
                withContext(Dispatchers.Main) {
                    setLoading(false, viewModel.reportState)
                    // When the response reports success as false, loading is cleared but no error
                    // is set, and reportInfo keeps its previous value.
                    if (result.response.success) {
                        viewModel.reportInfo.value = result.response.data!!
                    }
                }
            }

            is NetworkResult.ServerError -> {
                withContext(Dispatchers.Main) {
                    setLoading(false, viewModel.reportState)
                    setError(
                        "Sorry, there is a problem with server connection, please try again later",
                        viewModel.reportState
                    )
                }
            }

            is NetworkResult.NetworkError -> {
                withContext(Dispatchers.Main) {
                    setLoading(false, viewModel.reportState)
                    setError("Sorry, please check your internet connection", viewModel.reportState)
                }
            }

            is NetworkResult.UnknownError -> {
                // Only unknown errors are logged, since their throwable is the one case with a
                // cause to record.
                withContext(Dispatchers.Main) {
                    setLoading(false, viewModel.reportState)
                    setError("Something went wrong, please try again", viewModel.reportState)
                    Logger.logThrowable(result.throwable)
                }
            }
        }
    }
}
