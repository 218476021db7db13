/*
 * Reads every acquisition stored locally for a user id and, on the main thread, clears loading and
 * posts the list to liveData exactly as returned, with no error handling.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import app.datasync.DataAcquisition
import app.ui.setLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAllAcquisitionsCoroutine(
    private val viewModel: DataAcquisitionViewModel,
    private val userId: Int,
    private val liveData: MutableLiveData<List<DataAcquisition>>
) {

    suspend fun execute() {

        val response = viewModel.repository.local.getAllByUserId(userId)

        withContext(Dispatchers.Main) {

            viewModel.uiState.setLoading(false)
            liveData.value = response
        }
    }
}
