/*
 * Holds a gallery cell's card root and its image view, both passed in by the caller; getRoot
 * returns the card.
 */
package com.welteno.apps.chtiruwssp.databinding;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** View binding of item_view_gallery, built by GalleryAdapter. */
public final class ItemViewGalleryBinding implements ViewBinding {
    @NonNull private final CardView rootView;
    @NonNull public final ImageView image;

    /**
     * The constructor is public because the views come ready-made from the caller rather than
     * through a bind method.
     */
    public ItemViewGalleryBinding(@NonNull CardView rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
