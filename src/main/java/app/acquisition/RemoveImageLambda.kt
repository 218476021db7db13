package app.acquisition

import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionUpsertFragment
import kotlin.jvm.internal.Lambda

internal class RemoveImageLambda
  (private val fragment : DataAcquisitionUpsertFragment) : Lambda<Unit>(1), Function1<Int, Unit> {


   override fun invoke(uriPosition : Int) {
      // Only a server image has an id here; a new picture comes after them and drops none.
      if (uriPosition in fragment.imageIdList.indices) {
         fragment.imageIdList.removeAt(uriPosition)
      }
   }

}
