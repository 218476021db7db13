/*
 * Inflates fragment_dashboard and exposes its progress bar, list and user name text under the
 * FrameLayout root; the private constructor finds each by id, so inflate is the only entry point.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.welteno.apps.chtiruwssp.R;

/** View binding of fragment_dashboard. */
public final class FragmentDashboardBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView userName;

    private FragmentDashboardBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.userName = rootView.findViewById(R.id.userName);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attachToParent decides below whether the
        // root is actually added, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast assumes the root of fragment_dashboard is a FrameLayout.
        return new FragmentDashboardBinding((FrameLayout) root);
    }
}
