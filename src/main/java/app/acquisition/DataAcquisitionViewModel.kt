/*
 * Holds the acquisition repository and a screen-state LiveData that starts as Idle. The
 * DataAcquisitionViewModel alias makes both names refer to this one class.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.AcquisitionRepository
import app.ui.ScreenState

typealias DataAcquisitionViewModel = AcquisitionViewModel

class AcquisitionViewModel(
    val repository: AcquisitionRepository
) : ViewModel() {
    @JvmField
    val uiState = MutableLiveData<ScreenState>(ScreenState.Idle)
}
