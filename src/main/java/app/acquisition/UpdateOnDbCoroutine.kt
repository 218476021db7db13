/*
 * Writes changes to one acquisition record through the repository's DAO, then, on the main thread,
 * ends loading in the view model's screen state and posts whether the update succeeded.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import app.datasync.DataAcquisition
import app.ui.setLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateOnDbCoroutine(
    private val viewModel: DataAcquisitionViewModel,
    private val item: DataAcquisition,
    private val liveResult: MutableLiveData<Boolean>
) {

    suspend fun step() {
        val result = viewModel.repository.dao.update(item)

        // LiveData.value has to be set on the main thread, hence the switch to Dispatchers.Main.
        withContext(Dispatchers.Main) {
            // Updates the screen state held by the view model
            setLoading(false, viewModel.uiState)
            // Any result above 0 posts true, and 0 or a negative result posts false.
            liveResult.value = result > 0
        }
    }

}
