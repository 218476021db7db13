/*
 * Inserts one acquisition record through the repository's DAO, then, on the main thread, ends
 * loading in the view model's screen state and posts whether the insert succeeded.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import app.datasync.DataAcquisition
import app.ui.setLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InsertToDbCoroutine(
    private val viewModel: DataAcquisitionViewModel,
    private val item: DataAcquisition,
    private val liveResult: MutableLiveData<Boolean>
) {

    suspend fun step() {
        val id = viewModel.repository.dao.insert(item)

        // LiveData.value may only be set on the main thread, which is why the code switches
        // dispatchers here.
        withContext(Dispatchers.Main) {
            // Updates the screen state held by the view model
            setLoading(false, viewModel.uiState)
            // Any id above -1 posts true, and -1 posts false.
            liveResult.value = id > -1L
        }
    }

}
