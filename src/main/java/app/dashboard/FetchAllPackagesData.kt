/*
 * Fetches all package data from the API and caches it in preferences as a JSON string under
 * "allPackagesListsData" rather than publishing it through LiveData. The request runs on the
 * caller's dispatcher, and only result handling moves to Main, where loading is cleared first and
 * each failure kind sets its own error message on uiState.
 */
package app.dashboard

import androidx.core.content.edit
import app.logging.Logger
import app.network.NetworkResult
import app.ui.error
import app.ui.loading
import app.util.pref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DashboardViewModel.fetchAllPackagesData() {
    val response = repository.api.getAllPackagesData()
    // Results are handled on the main thread
    withContext(Dispatchers.Main) {
        uiState.loading(false)
        when (response) {
            is NetworkResult.Success -> {
                val res = response.body
                // A false success flag, null data or an empty result leaves the previously cached
                // string in place.
                if (res.success && res.data != null) {
                    try {
                        val data = res.data
                        if (!data.isNullOrEmpty()) {
                            val str = gson.toJson(data)
                            pref.edit {
                                putString("allPackagesListsData", str)
                            }
                        }
                    } catch (e: Exception) {
                        // A serialization or write failure is only printed, so uiState shows no
                        // error for it.
                        e.printStackTrace()
                    }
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
