package app.acquisition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.AcquisitionRepository
import app.ui.ScreenState

class DataAcquisitionViewModel(
    val repository: AcquisitionRepository
) : ViewModel() {
    /**
     * Starts as Idle, so observers get a value before any database work.
     */
    val uiState = MutableLiveData<ScreenState>(ScreenState.Idle)
}
