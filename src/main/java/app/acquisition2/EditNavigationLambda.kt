/*
 * Edit click handler for the record list. It opens the upsert destination with arguments isEdit
 * set to true and the tapped record's id, navigating from the given fragment's nav controller. The
 * row position argument is ignored.
 */
package app.acquisition2

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.model2.DataListModel
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.my_acquisition.MyDataAcquisitionFragment

class EditNavigationLambda(
    private val fragment: MyDataAcquisitionFragment
) : (DataListModel, Int) -> Unit {
    override fun invoke(model: DataListModel, i: Int) {
                    val bundle = Bundle().apply {
                        putBoolean(
                            "isEdit",
                            true
                        )
                        // The id is the record's own id, not its row position, so the destination
                        // can identify the record.
                        putInt("id", model.id)


                    }
                    fragment.findNavController()
                        .navigate(
                            R.id.nav_action_myDataAcquisition_dataAcquisitionUpsert,
                            bundle
                        )
    }
}
