/*
 * Extension on PackageSelectionViewModel that calls the design-info API on whatever dispatcher
 * runs it, then switches to the main thread to clear loading and either publish the packages or
 * set an error message chosen by result kind.
 */
package app.packageselection

import app.logging.Logger
import app.network.NetworkResult
import app.ui.setLoading
import app.ui.setError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PackageSelectionViewModel.fetchDesignInfoCoroutine() {
    val result = repository.api.fetchDesignInfo()

    withContext(Dispatchers.Main) {
        setLoading(false, uiState)
        when (result) {
            is NetworkResult.Success -> {
                // A success result whose flag is false only clears loading and leaves packages and
                // error untouched.
                if (result.response.success) {
                    packages.value = result.response.data!!
                }
            }
            is NetworkResult.ServerError -> {
                setError("Sorry, there is a problem with server connection, please try again later", uiState)
            }
            is NetworkResult.NetworkError -> setError("Sorry, please check your internet connection", uiState)
            is NetworkResult.UnknownError -> {
                setError("Something went wrong, please try again", uiState)
                // Unknown errors are also logged, unlike server or network errors.
                Logger.logThrowable(result.throwable)
            }
        }
    }
}
