/*
 * Holds the report screen's state and data as LiveData and starts three report fetches. Each
 * method sets Loading(true) synchronously, then launches its work on the IO dispatcher in
 * viewModelScope, so the work is cancelled when the view model is cleared.
 */
package app.report.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.report.ReportData
import app.repository.AcquisitionRepository

class ReportViewModel(val repository: AcquisitionRepository) : ViewModel() {
    val reportState = MutableLiveData<ScreenState>(ScreenState.Idle)
    val reportInfo = MutableLiveData<ReportData>()
    /**
     * Package-wise fetch; fetchPackageWiseReportInfo sets Loading(false) when the response
     * arrives.
     */
    fun fetchReportInfo(
        categoryId: Int,
        date: String,
    ) {
        // setValue means these methods must be called on the main thread.
        reportState.setValue(ScreenState.Loading(true))
        viewModelScope.launch(context = Dispatchers.IO) {
            fetchPackageWiseReportInfo(categoryId, date)
        }
    }

    fun fetchReportInfoOverall(
        categoryId: Int,
        date: String,
    ) {
        reportState.setValue(ScreenState.Loading(true))
        viewModelScope.launch(context = Dispatchers.IO) {
            // A new job object is built with this view model and invoked at once.
            ReportInfoFetchJob(this@ReportViewModel, categoryId, date)()
        }
    }

    fun fetchGisInfo(
        categoryId: Int,
        date: String,
    ) {
        reportState.setValue(ScreenState.Loading(true))
        viewModelScope.launch(context = Dispatchers.IO) {
            GisInfoFetchJob(this@ReportViewModel, categoryId, date)()
        }
    }
}
