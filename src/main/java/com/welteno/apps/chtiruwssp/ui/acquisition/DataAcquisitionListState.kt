package com.welteno.apps.chtiruwssp.ui.acquisition

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.acquisition.AcquisitionViewModel
import app.acquisition.FetchAllAcquisitionsCoroutine
import app.datasync.DataAcquisition
import app.ui.ScreenState
import com.welteno.apps.chtiruwssp.ui.auth.ServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the user's saved records from the database (FetchAllAcquisitionsCoroutine) into a new
 * LiveData, with the progress shown until they arrive.
 */
fun AcquisitionViewModel.fetchAllData(userId: Int): LiveData<List<DataAcquisition>> {
    val liveData = MutableLiveData<List<DataAcquisition>>()
    uiState.value = ScreenState.ProgressState(true)
    viewModelScope.launch(Dispatchers.IO) {
        FetchAllAcquisitionsCoroutine(this@fetchAllData, userId, liveData).execute()
    }
    return liveData
}

/**
 * The list screen's states: ProgressState shows or hides the loader, a message goes to
 * performAction. onError is for server failures, which the list's local work does not report.
 */
@Suppress("UNUSED_PARAMETER")
fun ScreenState.processing(
    enableLoader: () -> Unit,
    disableLoader: () -> Unit,
    onError: (ServiceError) -> Unit,
    performAction: (String) -> Unit
) {
    when (this) {
        is ScreenState.ProgressState -> if (isShow) enableLoader() else disableLoader()
        is ScreenState.ShowMessage -> performAction(message)
        else -> Unit
    }
}

/**
 * Shows the message with an OK button, which closes the dialog and runs onOk.
 */
fun Context.showSuccessDialog(message: String, onOk: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
        .show()
}
