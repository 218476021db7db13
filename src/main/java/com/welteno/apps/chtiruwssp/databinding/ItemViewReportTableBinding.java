/*
 * bind takes a report table row whose root is a LinearLayout. The constructor then finds its three
 * text columns and its download and view buttons by id, once per bind, so callers reuse the found
 * views instead of searching again.
 */
package com.welteno.apps.chtiruwssp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.welteno.apps.chtiruwssp.R;

/** View binding of R.layout.item_view_report_table. */
public final class ItemViewReportTableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView column1;
    @NonNull
    public final TextView column2;
    @NonNull
    public final TextView column3;
    @NonNull
    public final ImageView downloadBtn;
    @NonNull
    public final ImageView viewBtn;

    /**
     * Each lookup searches the whole subtree of the row, so these ids may sit inside nested
     * layouts.
     */
    private ItemViewReportTableBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.column1 = rootView.findViewById(R.id.column1);
        this.column2 = rootView.findViewById(R.id.column2);
        this.column3 = rootView.findViewById(R.id.column3);
        this.downloadBtn = rootView.findViewById(R.id.downloadBtn);
        this.viewBtn = rootView.findViewById(R.id.viewBtn);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewReportTableBinding bind(@NonNull View rootView) {
        return new ItemViewReportTableBinding((LinearLayout) rootView);
    }
}
