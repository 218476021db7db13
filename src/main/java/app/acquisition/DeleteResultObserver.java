/*
 * Serves two roles with the same three fields. As a LiveData observer of a WorkInfo, it reacts to
 * a delete job for the list row at index. Success removes that row and hides the progress bar,
 * failure only hides it, and every non-null update shows the job's work_result output as a toast.
 * Built through the second constructor, it holds other objects, and b() forwards the stored
 * argument with index + 1.
 */
package app.acquisition;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionListFragment;
import com.google.android.material.snackbar.Snackbar;

import androidx.work.WorkInfo;

import databinding.FragmentDataAcquisitionListBinding;
import util.NavigationHelper;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class DeleteResultObserver implements Observer, z5.a_2.a_3 {
    public final Object owner;
    public final int index;
    public final Object snackbar;

    public DeleteResultObserver(DataAcquisitionListFragment fragment, int index, Snackbar snackbar) {
        this.owner = fragment;
        this.index = index;
        this.snackbar = snackbar;
    }

    @Override
    public final Object b() {
        x5.j_2 source = (x5.j_2) owner;
        r5.s_2 argument = (r5.s_2) snackbar;
        // The stored index is passed one higher, so an index of 0 reaches the call as 1.
        int nextIndex = index + 1;
        source.d.a(argument, nextIndex);
        return null;
    }

    @Override
    public final void onChanged(Object p) {
        DataAcquisitionListFragment listFragment = (DataAcquisitionListFragment) owner;
        Snackbar bar = (Snackbar) snackbar;
        WorkInfo workInfo = (WorkInfo) p;
        if (workInfo != null) {
            WorkInfo.State state = workInfo.getState();
            if (state == WorkInfo.State.SUCCEEDED) {
                DataAcquisitionAdapter adapter = listFragment.dataAdapter;
                if (adapter != null) {
                    ArrayList items = adapter.items;
                    int position = index;
                    boolean valid = false;

                    // position must still be inside the list
                    if (position >= 0 && position <= CollectionsKt.getLastIndex(items)) {
                        valid = true;
                    }

                    if (valid) {
                        items.remove(position);
                        adapter.notifyItemRangeRemoved(position, 1);
                    }

                    FragmentDataAcquisitionListBinding binding = listFragment.getBinding();
                    ProgressBar progressBar = (ProgressBar) binding.progressBar;
                    // 8 is View.GONE.
                    progressBar.setVisibility(8);
                    bar.dismiss();
                } else {
                    // Reached when the fragment has no dataAdapter, ending in
                    // NullPointerException.
                    throw null;
                }
            } else if (state == WorkInfo.State.FAILED) {
                FragmentDataAcquisitionListBinding binding = listFragment.getBinding();

                ProgressBar progressBar = (ProgressBar) binding.progressBar;
                progressBar.setVisibility(8);
                bar.dismiss();
            }

            // This runs for any non-null state, including ENQUEUED or RUNNING. The output data may
            // lack the key at that point, in which case getString gives null.
            String result = workInfo.getOutputData().getString("work_result");
            Context context = listFragment.getContext();
            if (context != null) {
                NavigationHelper.showToast(context, result);
            }
        }
    }

    public DeleteResultObserver(x5.j_2 owner, r5.s_2 snackbar, int index) {
        this.owner = owner;
        this.snackbar = snackbar;
        this.index = index;
    }
}
