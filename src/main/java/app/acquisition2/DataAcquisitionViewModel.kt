/*
 * Holds the repository that the fetch code uses and the screen state, which starts at Idle.
 */
package app.acquisition2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.AcquisitionRepository
import app.ui.ScreenState

class DataAcquisitionViewModel(
    val repository: AcquisitionRepository
): ViewModel() {


    val uiState = MutableLiveData<ScreenState>(ScreenState.Idle)
}
