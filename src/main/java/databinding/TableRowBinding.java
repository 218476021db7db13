/*
 * Holds the views of one three-column table row: a root LinearLayout, three TextViews and an inner
 * LinearLayout. All are handed in by the constructor and kept in final fields. getRoot returns the
 * root so code written against any ViewBinding can attach the row.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of item_view_procurement_table, built by ProcurementTableAdapter. */
public final class TableRowBinding implements ViewBinding {
    /**
     * Private, unlike the other views; callers reach it only through getRoot.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView column1;
    @NonNull public final TextView column2;
    @NonNull public final TextView column3;
    @NonNull public final LinearLayout tableRow;

    public TableRowBinding(@NonNull LinearLayout rootView, @NonNull TextView column1, @NonNull TextView column2,
            @NonNull TextView column3, @NonNull LinearLayout tableRow) {
        this.rootView = rootView;
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.tableRow = tableRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
