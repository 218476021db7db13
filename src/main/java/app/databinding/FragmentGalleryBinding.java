/*
 * Bundles the gallery screen's views into one object, so the fragment reaches them through fields
 * instead of by id lookups. It holds a category dropdown with its TextInputLayout, a package card,
 * the image list, a progress bar and an empty-state text. The constructor only stores what it is
 * given, so the caller decides which view fills each field.
 */
package app.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of fragment_gallery, built by GalleryFragment. */
public final class FragmentGalleryBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final AutoCompleteTextView categoryDropDown;
    @NonNull public final TextInputLayout categoryLayout;
    @NonNull public final TextView emptyView;
    @NonNull public final CardView packageCard;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView recyclerView;

    /**
     * Arguments are taken positionally in field order, so a call site must keep that order;
     * nothing here checks the views against the layout.
     */
    public FragmentGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull AutoCompleteTextView categoryDropDown,
            @NonNull TextInputLayout categoryLayout, @NonNull TextView emptyView, @NonNull CardView packageCard,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.categoryDropDown = categoryDropDown;
        this.categoryLayout = categoryLayout;
        this.emptyView = emptyView;
        this.packageCard = packageCard;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
