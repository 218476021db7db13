/*
 * Holds the views of the procurement dashboard layout and does no inflation or lookup of its own.
 * Whoever constructs it passes each view already found, and the binding just keeps those
 * references, with getRoot giving back the ConstraintLayout passed first.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButtonToggleGroup;

/** View binding of fragment_procurement_dashboard, built by ProcurementDashboardFragment. */
public final class DashboardBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final TextView emptyView;
    @NonNull public final LinearLayout graphViewLayout;
    @NonNull public final PieChart pieChart;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final RecyclerView recyclerViewType;
    @NonNull public final MaterialButtonToggleGroup toggleView;
    @NonNull public final TextView typeName;

    /**
     * Arguments are stored exactly as given, with no check, so each must come from the same
     * inflated tree; recyclerView and recyclerViewType share a type, as do emptyView and typeName,
     * so swapping them still compiles but binds the wrong view.
     */
    public DashboardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyView,
            @NonNull LinearLayout graphViewLayout, @NonNull PieChart pieChart, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewType,
            @NonNull MaterialButtonToggleGroup toggleView, @NonNull TextView typeName) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.graphViewLayout = graphViewLayout;
        this.pieChart = pieChart;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.recyclerViewType = recyclerViewType;
        this.toggleView = toggleView;
        this.typeName = typeName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
