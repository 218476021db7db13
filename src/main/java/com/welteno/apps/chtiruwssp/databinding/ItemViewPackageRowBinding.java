/*
 * inflate builds a two-column row from its layout, adds it to parent if asked, and wraps it. The
 * private constructor then finds both columns inside the row.
 */
package com.welteno.apps.chtiruwssp.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welteno.apps.chtiruwssp.R;

/** View binding of R.layout.item_view_package_row (one row of the package details table). */
public final class ItemViewPackageRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView column1;
    @NonNull
    public final TextView column2;

    private ItemViewPackageRowBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.column1 = rootView.findViewById(R.id.column1);
        this.column2 = rootView.findViewById(R.id.column2);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewPackageRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The row is always inflated unattached and then added by hand. Inflating it attached
        // would return parent instead of the row, and the cast to LinearLayout would then not get
        // the row.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_view_package_row, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemViewPackageRowBinding(root);
    }
}
