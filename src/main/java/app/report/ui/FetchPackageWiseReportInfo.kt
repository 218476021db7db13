/*
 * Fetches report data for one package and publishes the result to the ReportViewModel's LiveData.
 * The network call runs on the caller's dispatcher. The code then switches to Main, clears the
 * loading state, and either stores the data or sets an error state with a message.
 */
package app.report.ui

import app.logging.Logger
import app.ui.ScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.NetworkResult
import app.report.model.ReportRequest

suspend fun ReportViewModel.fetchPackageWiseReportInfo(
    categoryId: Int,
    date: String,
) {
    // The same categoryId fills both packageId and componentId, and the date string is sent as
    // reportType.
    val reportRequest = ReportRequest(
        reportType = date,
        packageId = categoryId,
        componentId = categoryId
    )
    val reportInfoResponse = repository.api.fetchReportInfo(reportRequest)
    // LiveData.setValue must run on the main thread, so every state update happens inside this
    // block.
    withContext(Dispatchers.Main) {
        // Loading is cleared before the branch for every outcome. A response whose success is
        // false changes nothing else, so reportInfo keeps its previous value.
        reportState.setValue(ScreenState.Loading(false))
        when (reportInfoResponse) {
            is NetworkResult.Success -> {
                if (reportInfoResponse.value.success) {
                    // The !! throws if data is null even though success is true.
                    reportInfo.setValue(reportInfoResponse.value.data!!)
                }
            }

            is NetworkResult.NetworkError -> {
                reportState.setValue(ScreenState.Error("Sorry, please check your internet connection"))
            }

            is NetworkResult.UnknownError -> {
                reportState.setValue(ScreenState.Error("Something went wrong, please try again"))
                // Only unknown errors are logged; the other failures only set a message.
                Logger.logThrowable(reportInfoResponse.throwable)
            }

            is NetworkResult.ServerError -> {
                reportState.setValue(ScreenState.Error("Sorry, there is a problem with server connection, please try again later"))
            }
        }
    }
}
