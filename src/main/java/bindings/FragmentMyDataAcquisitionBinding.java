/*
 * Holds the views of the my-data-acquisition screen, all handed in already found. They are a
 * filter layout with from and to date texts, search and clear buttons, the record list, a progress
 * bar and an empty-state text. getRoot returns the ConstraintLayout root.
 */
package bindings;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMyDataAcquisitionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView clearBtn;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final ConstraintLayout filterLayout;
    @NonNull
    public final TextView fromDateTV;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView searchBtn;
    @NonNull
    public final TextView toDateTV;

    /**
     * The constructor only stores the views and looks nothing up, so the caller chooses where each
     * one comes from; every argument is annotated non-null.
     */
    public FragmentMyDataAcquisitionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearBtn,
            @NonNull TextView emptyView, @NonNull ConstraintLayout filterLayout, @NonNull TextView fromDateTV,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView searchBtn,
            @NonNull TextView toDateTV) {
        this.rootView = rootView;
        this.clearBtn = clearBtn;
        this.emptyView = emptyView;
        this.filterLayout = filterLayout;
        this.fromDateTV = fromDateTV;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.searchBtn = searchBtn;
        this.toDateTV = toDateTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
