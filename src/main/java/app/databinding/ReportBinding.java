/*
 * Gives the report screen typed fields for its views: a filter layout with a date text, search and
 * clear controls, two lists, a progress bar and an empty-state text. The class is open rather than
 * final, so a subclass can build on these fields.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.fragment_report_dashboard (the report screen), built as databinding.ReportDashboardBinding. */
public class ReportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView clearBtn;
    @NonNull
    public final TextView dateTV;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final ConstraintLayout filterLayout;
    /**
     * parent is a view inside the layout, held like the others; it is not a container that the
     * root gets added to.
     */
    @NonNull
    public final ConstraintLayout parent;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView recyclerViewCategory;
    @NonNull
    public final TextView searchBtn;

    /**
     * recyclerView and recyclerViewCategory share the RecyclerView type, so swapping them in a
     * call still compiles but binds the wrong list; keep the parameter order.
     */
    public ReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearBtn,
            @NonNull TextView dateTV, @NonNull TextView emptyView, @NonNull ConstraintLayout filterLayout,
            @NonNull ConstraintLayout parent, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView recyclerViewCategory, @NonNull TextView searchBtn) {
        this.rootView = rootView;
        this.clearBtn = clearBtn;
        this.dateTV = dateTV;
        this.emptyView = emptyView;
        this.filterLayout = filterLayout;
        this.parent = parent;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.recyclerViewCategory = recyclerViewCategory;
        this.searchBtn = searchBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
