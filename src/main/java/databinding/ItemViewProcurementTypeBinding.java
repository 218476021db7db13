/*
 * Holds the views of one procurement type item as passed to its public constructor; nothing is
 * inflated or looked up here, and getRoot returns the ConstraintLayout given first.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_view_procurement_type, built by ProcurementTypeAdapter. */
public final class ItemViewProcurementTypeBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final TextView amount;
    @NonNull public final CardView card;
    @NonNull public final TextView countTV;
    @NonNull public final ImageView selectionIcon;
    @NonNull public final TextView typeName;
    @NonNull public final View view;

    /**
     * Three arguments are TextViews (amount, countTV, typeName), so their order must match the
     * parameters exactly; view is kept as a plain View with no narrower type.
     */
    public ItemViewProcurementTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
            @NonNull CardView card, @NonNull TextView countTV, @NonNull ImageView selectionIcon,
            @NonNull TextView typeName, @NonNull View view) {
        this.rootView = rootView;
        this.amount = amount;
        this.card = card;
        this.countTV = countTV;
        this.selectionIcon = selectionIcon;
        this.typeName = typeName;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
