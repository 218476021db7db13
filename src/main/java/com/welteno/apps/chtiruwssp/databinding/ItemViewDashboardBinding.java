/*
 * bind casts the given view to CardView and finds the title inside it. The view passed must
 * therefore be the card root of the row layout, not one of its children.
 */
package com.welteno.apps.chtiruwssp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.welteno.apps.chtiruwssp.R;

/** View binding of item_view_dashboard. */
public final class ItemViewDashboardBinding implements ViewBinding {
    @NonNull private final CardView rootView;
    @NonNull public final TextView title;

    private ItemViewDashboardBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewDashboardBinding bind(@NonNull View view) {
        // The cast throws ClassCastException for a view that is not a CardView.
        return new ItemViewDashboardBinding((CardView) view);
    }
}
