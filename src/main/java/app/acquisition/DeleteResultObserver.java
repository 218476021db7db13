package app.acquisition;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionListFragment;
import com.google.android.material.snackbar.Snackbar;

import databinding.FragmentDataAcquisitionListBinding;
import mb.h_2;
import util.NavigationHelper;

import java.util.ArrayList;

/**
 * One class serves two roles, picked by the constructor: an observer of work state for a list
 * fragment, and b() for an x5.j_2 owner. Calling the other role's method throws
 * ClassCastException.
 */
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
        // b() passes the stored index plus one, for example index 2 sends 3.
        int nextIndex = index + 1;
        source.d.a(argument, nextIndex);
        return null;
    }

    @Override
    public final void onChanged(Object p) {
        DataAcquisitionListFragment listFragment = (DataAcquisitionListFragment) owner;
        Snackbar bar = (Snackbar) snackbar;
        v1.n_2 workInfo = (v1.n_2) p;
        int defaultValue = DataAcquisitionListFragment.defaultValue;
        h_2.f(listFragment, "this$0");
        h_2.f(bar, "$snackbar");
        // A null update is ignored completely, with no toast.
        if (workInfo != null) {
            v1.n_2.a_2 state = workInfo.b;
            if (state == v1.n_2.a_2.SUCCEEDED) {
                DataAcquisitionAdapter adapter = listFragment.dataAdapter;
                if (adapter != null) {
                    ArrayList items = adapter.items;
                    int position = index;
                    boolean valid = false;

                    // position must still be inside the list
                    if (position >= 0 && position <= q8.a_2.C(items)) {
                        valid = true;
                    }

                    // The list may have changed since the delete started. Out of range, the
                    // removal is skipped, but progress is still hidden and the snackbar dismissed.
                    if (valid) {
                        items.remove(position);
                        adapter.a.f(position, 1);
                    }

                    FragmentDataAcquisitionListBinding binding = listFragment.binding;
                    h_2.c(binding);
                    ProgressBar progressBar = (ProgressBar) binding.progressBar;
                    progressBar.setVisibility(8);
                    bar.b(3);
                } else {
                    h_2.k("dataAdapter");
                    throw null;
                }
            } else if (state == v1.n_2.a_2.FAILED) {
                // Any state other than SUCCEEDED and FAILED leaves progress and the snackbar as
                // they are.
                FragmentDataAcquisitionListBinding binding = listFragment.binding;
                h_2.c(binding);

                ProgressBar progressBar = (ProgressBar) binding.progressBar;
                progressBar.setVisibility(8);
                bar.b(3);
            }

            // The work_result text is shown for every non-null update, not only when the work
            // finishes.
            String result = workInfo.c.d("work_result");
            Context context = listFragment.m();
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
