/*
 * Binds the data acquisition list layout: inflate builds the view tree and bind checks that each
 * required child is present before constructing the binding. Unlike the constructors that call
 * findViewById directly, this path fails at once with an error naming the missing view, and the
 * root FrameLayout is stored twice, as rootView and as parent.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welteno.apps.chtiruwssp.R;

/** View binding of R.layout.fragment_data_acquisition_list; its root (id parent) anchors the snackbars. */
public final class FragmentDataAcquisitionListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final FrameLayout parent;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentDataAcquisitionListBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView,
            @NonNull FloatingActionButton fab, @NonNull FrameLayout parent, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.fab = fab;
        this.parent = parent;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDataAcquisitionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but not attached yet, so the addView below is
        // the single place the root joins the parent.
        View root = inflater.inflate(R.layout.fragment_data_acquisition_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDataAcquisitionListBinding bind(@NonNull View rootView) {
        // id always holds the id being checked, so when a lookup returns null the nested ifs fall
        // through with id naming that first missing view. For example, if emptyView is found but
        // fab is not, id is R.id.fab and the exception below carries the resource name of fab;
        // later ids are never checked.
        int id = R.id.emptyView;
        TextView emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        // Reached only once all four children are found; the cast root doubles as
                        // the parent field.
                        FrameLayout parent = (FrameLayout) rootView;
                        return new FragmentDataAcquisitionListBinding(parent, emptyView, fab, parent, progressBar,
                                recyclerView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
