package app.acquisition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionListFragment
import app.datasync.DataAcquisition
import app.ui.ScreenState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callback given a list item and its position. It deletes that record by uid only, and the outcome
 * reaches the list through ObserverDispatcher type 1.
 */
internal class DeleteRecordLambda
  (private val fragment : DataAcquisitionListFragment) : Lambda<Unit>(2), Function2<DataAcquisition, Int, Unit>  {


   override fun invoke(model : DataAcquisition, position : Int) {

      fun deleteRecord(model : DataAcquisition, position : Int) {

         val uid = model.uid

         fragment.viewModel.let { viewModel ->

            // show progress
            viewModel.uiState.value = ScreenState.ProgressState(true)

            // create coroutine
            val liveData = MutableLiveData<Boolean>()
            viewModel.viewModelScope.launch(Dispatchers.IO) {
               DeleteFromDbCoroutine(viewModel, uid, liveData).execute()
            }

            // The observer is tied to the view lifecycle, so a delete result that arrives after
            // the view is destroyed is not delivered to it.
            liveData.observe(fragment.viewLifecycleOwner, ObserverDispatcher(fragment, 1))
         }
      }

      deleteRecord(model, position)
   }

}
