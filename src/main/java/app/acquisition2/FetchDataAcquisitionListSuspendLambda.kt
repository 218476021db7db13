/*
 * Requests the record list for a date range through the repository's API service, then switches to
 * the main thread to apply the result. The scope argument is unused. The request runs on whatever
 * dispatcher the caller launched it with, and only the applying step is forced onto Main.
 */
package app.acquisition2

import androidx.lifecycle.MutableLiveData
import app.model.ResponseHeader
import app.model2.DataAcquisitionListRequest
import app.model2.DataAcquisitionListResponse
import app.model2.DataListModel
import app.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the list for the given date range and applies it to liveData.
 */
class FetchDataAcquisitionListSuspendLambda(
    private val viewModel: DataAcquisitionViewModel,
    private val fromDate: String,
    private val toDate: String,
    private val liveData: MutableLiveData<List<DataListModel>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result =
            viewModel.repository.apiService.fetchDataAcquisitionList(
                DataAcquisitionListRequest(
                    fromDate,
                    toDate
                    )
            )
        // Applying the result changes LiveData and screen state, which must happen on the main
        // thread.
        withContext(Dispatchers.Main) {
            applyResult(viewModel, result, liveData)
            }
        }

    /**
     * This delegates all state and list updates to ApplyFetchResultSuspendLambda.
     */
    private fun applyResult(
        viewModel: DataAcquisitionViewModel,
        result: NetworkResult<ResponseHeader<DataAcquisitionListResponse>, Any>,
        liveData: MutableLiveData<List<DataListModel>>
    ) {
        ApplyFetchResultSuspendLambda(
            viewModel,
            result,
            liveData
        ).invoke()
    }

}
