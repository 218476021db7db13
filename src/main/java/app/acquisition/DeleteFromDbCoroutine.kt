/*
 * Deletes one acquisition from the local store by its Long uid, then on the main thread clears
 * loading and posts the result to liveData.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import app.ui.setLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteFromDbCoroutine(
    private val viewModel: DataAcquisitionViewModel,
    private val acquisitionId: Long,
    private val liveData: MutableLiveData<Boolean>
) {

    suspend fun execute() {

        val response = viewModel.repository.local.deleteByUid(acquisitionId)

        withContext(Dispatchers.Main) {

            viewModel.uiState.setLoading(false)
            // A result of 1 posts true, and 0 posts false.
            liveData.value = response > 0
        }
    }
}
