/*
 * Fetches one package's details and returns the data directly to the caller. Failures are reported
 * through viewState, which starts Idle.
 */
package packagedetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.logging.Logger
import app.network.NetworkResult
import app.repository.AcquisitionRepository
import app.ui.ScreenState
import com.welteno.apps.chtiruwssp.ui.package_dashboard.PackageViewDto

class PackageDetailsViewModel(val repository: AcquisitionRepository) : ViewModel() {

    val viewState = MutableLiveData<ScreenState>(ScreenState.Idle)

    /**
     * Runs off the main thread: the package on success, else null after posting the message.
     */
    suspend fun getPackageDetails(id: Int): PackageViewDto? {
        // Every failure case yields a user-facing message. Only a successful body with its success
        // flag true returns early, which skips the error state.
        val message = when (val result = repository.api.getPackageDetails(id)) {
            is NetworkResult.Success -> {
                if (result.body.success) return result.body.data
                result.body.message ?: "No details found"
            }
            is NetworkResult.ServerError -> "Sorry, there is a problem with server connection, please try again later"
            is NetworkResult.NetworkError -> "Sorry, please check your internet connection"
            is NetworkResult.UnknownError -> {
                Logger.logThrowable(result.throwable)
                "Something went wrong, please try again"
            }
        }
        // postValue is used because the caller runs this off the main thread, where setting the
        // value directly would throw.
        viewState.postValue(ScreenState.Error(message))
        return null
    }
}
