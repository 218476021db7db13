/*
 * bind treats the given view as the card root and looks up its name text by id. It passes both to
 * the private constructor, which only stores them.
 */
package com.welteno.apps.chtiruwssp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welteno.apps.chtiruwssp.R;

/** View binding of R.layout.item_view_design_package. */
public final class ItemViewDesignPackageBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView name;

    private ItemViewDesignPackageBinding(@NonNull CardView rootView, @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewDesignPackageBinding bind(@NonNull View rootView) {
        // findViewById searches the card and all its descendants, and yields null when no view has
        // that id.
        return new ItemViewDesignPackageBinding((CardView) rootView, rootView.findViewById(R.id.name));
    }
}
