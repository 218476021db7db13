/*
 * Adds no fields or methods: its one constructor forwards every view, in the same order, to the
 * constructor of ReportBinding.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ReportBinding;

/** View binding of R.layout.fragment_report_dashboard; ReportDashboardFragment looks the views up and builds it. */
public final class ReportDashboardBinding extends ReportBinding {
    /**
     * rootView and parent are both ConstraintLayouts, and dateTV, emptyView and searchBtn are all
     * TextViews, so callers must keep this parameter order to bind each view correctly.
     */
    public ReportDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearBtn,
            @NonNull TextView dateTV, @NonNull TextView emptyView, @NonNull ConstraintLayout filterLayout,
            @NonNull ConstraintLayout parent, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView recyclerViewCategory, @NonNull TextView searchBtn) {
        super(rootView, clearBtn, dateTV, emptyView, filterLayout, parent, progressBar, recyclerView,
                recyclerViewCategory, searchBtn);
    }
}
