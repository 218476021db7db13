/*
 * View click handler. It navigates to the same upsert destination as the edit handler, but sets
 * isShow to true instead of isEdit, along with the tapped record's id. The row position is
 * ignored.
 */
package app.acquisition2

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.model2.DataListModel
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.my_acquisition.MyDataAcquisitionFragment

class ShowNavigationLambda(
    private val fragment: MyDataAcquisitionFragment
) : (DataListModel, Int) -> Unit {
    override fun invoke(model: DataListModel, i: Int) {
        val bundle = Bundle().apply {
            putBoolean(
                "isShow",
                true
            )
            putInt("id", model.id)


        }
        fragment.findNavController()
            .navigate(
                R.id.nav_action_myDataAcquisition_dataAcquisitionUpsert,
                bundle
            )
    }
}
