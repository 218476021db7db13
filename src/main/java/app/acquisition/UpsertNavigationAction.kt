/*
 * Opens the upsert destination from the given list fragment and passes it the record with the
 * update flag set. The class takes the (DataAcquisition, Int) callback shape, so an instance can
 * be handed to anything that expects that function type.
 */
package app.acquisition

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.datasync.DataAcquisition
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionListFragment

class UpsertNavigationAction(private val fragment: DataAcquisitionListFragment) : (DataAcquisition, Int) -> Unit {
    override fun invoke(model: DataAcquisition, position: Int) {
        // bundleOf picks how to store model by its runtime type, so DataAcquisition has to be
        // Parcelable or Serializable, or this call throws.
        val bundle = bundleOf(
            "isUpdate" to true,
            "model" to model
        )
        fragment.findNavController().navigate(
            R.id.nav_action_dataAcquisition_dataAcquisitionUpsert,
            bundle
        )
    }
}
