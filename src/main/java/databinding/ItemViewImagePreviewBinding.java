/*
 * Holds one image preview item: the root ConstraintLayout, the preview image and the remove icon,
 * all passed in by the code that builds it.
 */
package databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.item_view_image_preview; ImagePreviewAdapter looks the views up and builds it. */
public final class ItemViewImagePreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imagePreview;
    @NonNull
    public final ImageView remove;

    /**
     * Both ImageViews share a type, so imagePreview and remove must be passed in exactly this
     * order.
     */
    public ItemViewImagePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imagePreview,
            @NonNull ImageView remove) {
        this.rootView = rootView;
        this.imagePreview = imagePreview;
        this.remove = remove;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
