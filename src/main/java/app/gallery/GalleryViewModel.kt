/*
 * Loads one page of gallery info from the repository's API and publishes the outcome through
 * loadingState and galleryInfo. fetchGalleryInfo sets a progress state on the calling thread, runs
 * the request on the IO dispatcher, then switches to Main to clear loading and post either data or
 * an error message. The work belongs to viewModelScope, so it is cancelled when the ViewModel is
 * cleared.
 */
package app.gallery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AcquisitionRepository
import app.logging.Logger
import app.model.GalleryInfo
import app.model.GalleryRequest
import app.network.NetworkResult
import app.ui.ScreenState
import app.ui.setLoading
import app.ui.showError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryViewModel(
    val repository: AcquisitionRepository
) : ViewModel() {

    val loadingState = MutableLiveData<ScreenState>(ScreenState.Idle)

    val galleryInfo = MutableLiveData<GalleryInfo>()


    fun fetchGalleryInfo(page: Int) {
        // Setting value directly requires the main thread, so fetchGalleryInfo must be called from
        // it.
        loadingState.value = ScreenState.ProgressState(true)

        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.api.fetchGalleryInfo(GalleryRequest(page, ""))

            // LiveData values are set here, and that must happen on the main thread.
            withContext(Dispatchers.Main) {
                setLoading(false, loadingState)

                when (result) {
                    is NetworkResult.Success -> {
                        result.body.apply {
                            // Data is posted only when success is true, and the non-null assertion
                            // throws if data is null. When success is false, nothing is posted and
                            // only loading is cleared.
                            if (success) galleryInfo.value = data!!
                        }
                    }
                    is NetworkResult.ServerError -> {
                        showError(
                            "Sorry, there is a problem with server connection, please try again later",
                            loadingState
                        )
                    }
                    is NetworkResult.NetworkError -> {
                        showError(
                            "Sorry, please check your internet connection",
                            loadingState
                        )
                    }
                    is NetworkResult.UnknownError -> {
                        showError(
                            "Something went wrong, please try again",
                            loadingState
                        )
                        // Only unknown errors also log the throwable, beyond the message shown to
                        // the user.
                        Logger.logThrowable(result.throwable)
                    }
                }

            }
        }

    }

}
