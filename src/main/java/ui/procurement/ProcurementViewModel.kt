/*
 * Loads procurement info for a category and exposes it, with a screen state, through LiveData. A
 * fetch sets a progress state, calls the repository's API on the IO dispatcher, then switches to
 * Main to clear loading and either publish the data or show an error for the failure kind.
 */
package ui.procurement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.Logger
import app.network.NetworkResult
import app.ui.ScreenState
import app.ui.setLoading
import app.ui.showError
import entity.ProcurementInfo
import entity.ProcurementRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.AcquisitionRepository

class ProcurementViewModel(val repository: AcquisitionRepository) : ViewModel() {
    val dashboardState = MutableLiveData<ScreenState>(ScreenState.Idle)

    val procurementInfo = MutableLiveData<ProcurementInfo>()

    fun fetchProcurementInfo(categoryId: Int) {
        // Assigned synchronously, so this must be called on the main thread.
        dashboardState.value = ScreenState.ProgressState(true)

        viewModelScope.launch(Dispatchers.IO) {
            val res = repository.api.fetchProcurementInfo(ProcurementRequest(categoryId))
            // The LiveData value assignments below need the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                setLoading(false, dashboardState)

                when (res) {
                    is NetworkResult.Success -> {
                        res.body.let {
                            // When the body's success flag is false, procurementInfo keeps its old
                            // value and no error is shown.
                            if (it.success) procurementInfo.value = it.data!!
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        showError("Sorry, please check your internet connection", dashboardState)
                    }

                    is NetworkResult.ServerError -> {
                        showError("Sorry, there is a problem with server connection, please try again later", dashboardState)
                    }

                    is NetworkResult.UnknownError -> {
                        showError("Something went wrong, please try again", dashboardState)
                        // Only unknown errors log their throwable.
                        Logger.logThrowable(res.throwable)
                    }
                }
            }
        }
    }
}
