/*
 * Applies observed values to MyDataAcquisitionFragment's views. The code fixed at construction
 * decides how each value is read, so one class serves two observers: the screen-state stream and
 * the list stream.
 */
package app.acquisition2

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Observer
import app.model2.DataListModel
import app.ui.ScreenState
import app.util.showToast
import com.welteno.apps.chtiruwssp.ui.my_acquisition.MyDataAcquisitionFragment

/**
 * code 0 observes the screen state, code 1 the fetched list.
 */
class DataAcquisitionObserver(
    private val fragment: MyDataAcquisitionFragment,
    private val code: Int
) : Observer<Any?> {

    @SuppressLint("NotifyDataSetChanged")
    override fun onChanged(value: Any?) {
        // The binding is read on every change, so values may only arrive while the fragment's view
        // exists; the non-null assertion throws if the binding is gone.
        val binding = fragment.binding!!
        when (code) {
            0 -> when (value) {
                is ScreenState.ProgressState ->
                    binding.progressBar.visibility = if (value.isShow) View.VISIBLE else View.GONE
                is ScreenState.ShowMessage -> fragment.context?.showToast(value.message)
                else -> {}
            }
            else -> {
                // Every nonzero code lands here, so an observer made with code 1 must only ever
                // receive a List of DataListModel.
                @Suppress("UNCHECKED_CAST")
                val list = value as List<DataListModel>
                // The adapter's items are replaced wholesale and then fully redrawn. An empty list
                // clears every row and shows emptyView instead.
                fragment.dataAdapter.items.clear()
                fragment.dataAdapter.items.addAll(list)
                fragment.dataAdapter.notifyDataSetChanged()
                binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
