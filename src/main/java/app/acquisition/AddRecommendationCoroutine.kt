/*
 * Posts a recommendation for a record to the API, then hands the response to
 * addRecommendationResultCoroutine on the main dispatcher.
 */
package app.acquisition

import androidx.lifecycle.MutableLiveData
import app.model2.RecommendationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addRecommendationCoroutine(
   viewModel : DataAcquisitionViewModel,
   recordId : Int,
   text : String,
   liveData : MutableLiveData<Boolean>
) {

   // api call
   val response = viewModel.repository.api.addRecommendation(RecommendationRequest(recordId, text))

   // process result
   withContext(Dispatchers.Main) {
      // The handler assigns LiveData values directly, and that must happen on the main thread.
      addRecommendationResultCoroutine(
         viewModel,
         response,
         liveData
      )
   }
}
