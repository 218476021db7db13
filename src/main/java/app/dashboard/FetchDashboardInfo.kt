package app.dashboard

import androidx.lifecycle.MutableLiveData
import app.dashboard.model.DashboardData
import app.logging.Logger
import app.network.NetworkResult
import app.ui.error
import app.ui.loading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the dashboard menu from the API and publishes it to the LiveData passed in by the caller,
 * with the same error mapping as fetchAllPackagesData. Results are handled on Main because
 * LiveData.value may only be set from the main thread.
 */
suspend fun DashboardViewModel.fetchDashboardInfo(dashboardItems: MutableLiveData<List<DashboardData>>) {
    val response = repository.api.getDashboardInfo()
    // Results are published on the main thread
    withContext(Dispatchers.Main) {
        uiState.loading(false)
        when (response) {
            is NetworkResult.Success -> {
                val res = response.body
                if (res.success) {
                    // A false success flag leaves the list and uiState unchanged, and with success
                    // true a null data makes the !! throw out of this function.
                    dashboardItems.value = res.data!!.dashboardMenu
                }
            }
            is NetworkResult.ServerError -> {
                uiState.error("Sorry, there is a problem with server connection, please try again later")
            }
            is NetworkResult.NetworkError -> {
                uiState.error("Sorry, please check your internet connection")
            }
            is NetworkResult.UnknownError -> {
                uiState.error("Something went wrong, please try again")
                Logger.logThrowable(response.throwable)
            }
        }
    }
}
