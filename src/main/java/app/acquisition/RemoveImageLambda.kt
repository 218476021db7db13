package app.acquisition

import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionUpsertFragment
import kotlin.jvm.internal.Lambda

internal class RemoveImageLambda
  (private val fragment : DataAcquisitionUpsertFragment) : Lambda<Unit>(1), Function1<Int, Unit> {


   override fun invoke(uriPosition : Int) {
      // Nothing is removed when the list is empty. A non-empty list needs uriPosition to be within
      // its range, or removeAt throws.
      if (fragment.recommendationList.isNotEmpty()) {
         fragment.recommendationList.removeAt(uriPosition)
      }
   }

}
