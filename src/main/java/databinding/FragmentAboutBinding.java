/*
 * Inflates fragment_about and keeps its FrameLayout root, body text and progress bar; inflate is
 * the only way to build it, since the constructor is private and finds both children by id.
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
import androidx.viewbinding.ViewBinding;
import com.welteno.apps.chtiruwssp.R;

/** View binding of fragment_about. */
public final class FragmentAboutBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final TextView body;
    @NonNull public final ProgressBar progressBar;

    private FragmentAboutBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.body = rootView.findViewById(R.id.body);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater size the root's layout params
        // for it without adding it; the add below happens only on request and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentAboutBinding((FrameLayout) root);
    }
}
