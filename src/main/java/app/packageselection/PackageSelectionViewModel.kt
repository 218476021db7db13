/*
 * ViewModel holding screen state and the latest design response as LiveData. fetchDesignInfo runs
 * the request on the IO dispatcher in viewModelScope, so clearing the ViewModel cancels it, and
 * results are posted back on the main thread.
 */
package app.packageselection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AcquisitionRepository
import app.ui.ScreenState
import design.DesignResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PackageSelectionViewModel(val repository: AcquisitionRepository) : ViewModel() {

    val uiState: MutableLiveData<ScreenState> = MutableLiveData(ScreenState.Idle)

    /**
     * Stays empty until the first successful response.
     */
    val packages = MutableLiveData<DesignResponse>()

    fun fetchDesignInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchDesignInfoCoroutine()
        }
    }
}
