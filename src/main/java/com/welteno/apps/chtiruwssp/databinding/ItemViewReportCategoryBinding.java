/*
 * bind takes a category cell whose root is a LinearLayout. The constructor then finds the cell's
 * name text, count text and selection icon by id.
 */
package com.welteno.apps.chtiruwssp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.welteno.apps.chtiruwssp.R;

/** View binding of R.layout.item_view_report_category. */
public final class ItemViewReportCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView categoryName;
    @NonNull
    public final TextView countTV;
    @NonNull
    public final ImageView selectionIcon;

    private ItemViewReportCategoryBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.categoryName = rootView.findViewById(R.id.categoryName);
        this.countTV = rootView.findViewById(R.id.countTV);
        this.selectionIcon = rootView.findViewById(R.id.selectionIcon);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewReportCategoryBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for any other kind of root, and each lookup returns
        // null when its id is absent from that layout.
        return new ItemViewReportCategoryBinding((LinearLayout) rootView);
    }
}
