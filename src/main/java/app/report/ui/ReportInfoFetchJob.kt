/*
 * Suspending job that fetches report info for one date and category and writes the result into the
 * ReportViewModel. ReportRequest receives categoryId in both id positions. Every NetworkResult
 * branch moves to the main dispatcher and turns off loading in reportState. Success stores data in
 * reportInfo, and each failure kind sets its own error message. The job must run inside a
 * coroutine, and the request itself executes on whatever dispatcher the caller uses.
 */
package app.report.ui

import app.logging.Logger
import app.network.NetworkResult
import app.report.model.ReportRequest
import app.ui.setError
import app.ui.setLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportInfoFetchJob(
    private val viewModel: ReportViewModel,
    private val categoryId: Int,
    private val date: String,
) {
    suspend operator fun invoke() {
        when (val result =
                   viewModel.repository.api.getReportInfo(ReportRequest(date, categoryId, categoryId))) {
            is NetworkResult.Success -> {
                // Switching to Main keeps all reportState and reportInfo writes on the UI thread.
                withContext(Dispatchers.Main) {
                    setLoading(false, viewModel.reportState)
                    // A response flagged unsuccessful only ends loading. No error message is shown
                    // and the previous reportInfo stays.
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
                // Unknown errors also log their throwable, unlike server and network errors.
                withContext(Dispatchers.Main) {
                    setLoading(false, viewModel.reportState)
                    setError("Something went wrong, please try again", viewModel.reportState)
                    Logger.logThrowable(result.throwable)
                }
            }
        }
    }
}
