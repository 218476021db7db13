/*
 * Observes three LiveData streams of the data acquisition list with one class, where observerType
 * picks how each value is cast and handled. Type 0 takes a ScreenState and either shows a message
 * or toggles the progress bar. Type 1 takes a Boolean delete result and shows a success or failure
 * toast. Any other type takes a new item list, copies it into the fragment's adapter, and shows or
 * hides the empty view. Each branch reads the fragment's context, binding or adapter at the moment
 * a value arrives.
 */
package app.acquisition;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionListFragment;

import app.ui.ScreenState;
import databinding.FragmentDataAcquisitionListBinding;
import util.NavigationHelper;

import java.util.List;

public final class ObserverDispatcher implements Observer {
    public final DataAcquisitionListFragment fragment;
    public final int observerType;

    public ObserverDispatcher(DataAcquisitionListFragment fragment, int observerType) {
        this.observerType = observerType;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p) {
        DataAcquisitionListFragment listFragment = fragment;
        {
            switch (observerType) {
                case 0:
                    // screen state: message or progress
                    ScreenState screenState = (ScreenState) p;
                    // Any ScreenState subtype other than ShowMessage and ProgressState is ignored
                    // here.
                    if (screenState instanceof ScreenState.ShowMessage) {
                        Context context = listFragment.getContext();
                        if (context != null) {
                            String text = ((ScreenState.ShowMessage) screenState).message;
                            NavigationHelper.showToast(context, text);
                        }

                    } else if (screenState instanceof ScreenState.ProgressState) {
                        if (((ScreenState.ProgressState) screenState).isShow) {
                            FragmentDataAcquisitionListBinding binding = listFragment.getBinding();
                            ProgressBar progressBar = (ProgressBar) binding.progressBar;
                            // 0 is View.VISIBLE and 8 is View.GONE.
                            progressBar.setVisibility(0);
                        } else {
                            FragmentDataAcquisitionListBinding binding = listFragment.getBinding();
                            ProgressBar progressBar = (ProgressBar) binding.progressBar;
                            progressBar.setVisibility(8);
                        }

                    }
                    return;

                case 1:
                    // result of a delete
                    Boolean flag = (Boolean) p;
                    // true means the delete succeeded. false gives the generic failure message.
                    if (flag.booleanValue()) {
                        Context str = listFragment.getContext();
                        if (str != null) {
                            NavigationHelper.showToast(str, "Successfully deleted");
                        }

                    } else {
                        Context str = listFragment.getContext();
                        if (str != null) {
                            NavigationHelper.showToast(str, "Something went wrong");
                        }
                    }
                    return;

                default:
                    // new list content
                    List items = (List) p;
                    DataAcquisitionAdapter adapter = listFragment.dataAdapter;
                    // dataAdapter must be assigned before the first list arrives. Otherwise throw
                    // null raises NullPointerException.
                    if (adapter == null) {
                        throw null;
                    } else {
                        // The adapter keeps its own list object. It is cleared and refilled with
                        // the new items, then notifyDataSetChanged() is called.
                        adapter.items.clear();
                        adapter.items.addAll(items);
                        adapter.notifyDataSetChanged();
                        // An empty list shows the empty view over the now-empty adapter. A list
                        // of, say, 2 items hides it.
                        if (items.isEmpty()) {
                            FragmentDataAcquisitionListBinding count = listFragment.getBinding();
                            TextView emptyView = (TextView) count.emptyView;
                            emptyView.setVisibility(0);
                        } else {
                            FragmentDataAcquisitionListBinding count = listFragment.getBinding();
                            TextView emptyView = (TextView) count.emptyView;
                            emptyView.setVisibility(8);
                        }

                        return;
                    }
            }
        }
    }
}
