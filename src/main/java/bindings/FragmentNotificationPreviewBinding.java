/*
 * Holds a scrolling preview's root, its two image views and its three text views, all passed in by
 * the caller; nothing here inflates views or finds them.
 */
package bindings;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_notification_preview; NotificationPreviewFragment looks the views up itself. */
public final class FragmentNotificationPreviewBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;
    @NonNull public final ImageView bigImage;
    @NonNull public final TextView bigText;
    @NonNull public final TextView description;
    @NonNull public final ImageView logo;
    @NonNull public final TextView title;

    /**
     * The arguments follow the field order: root, big image, big text, description, logo, title.
     * Swapping two arguments of the same type still compiles but mixes up the views.
     */
    public FragmentNotificationPreviewBinding(@NonNull NestedScrollView rootView, @NonNull ImageView bigImage,
            @NonNull TextView bigText, @NonNull TextView description, @NonNull ImageView logo,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.bigImage = bigImage;
        this.bigText = bigText;
        this.description = description;
        this.logo = logo;
        this.title = title;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
