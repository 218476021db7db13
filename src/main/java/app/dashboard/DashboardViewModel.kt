/*
 * Holds the repository, a screen-state LiveData that starts at Idle, and one Gson instance used
 * when caching fetched package data.
 */
package app.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.AcquisitionRepository
import app.ui.ScreenState
import com.google.gson.Gson

class DashboardViewModel(
    val repository: AcquisitionRepository
) : ViewModel() {

    val uiState = MutableLiveData<ScreenState>(ScreenState.Idle)
    val gson = Gson()

}
