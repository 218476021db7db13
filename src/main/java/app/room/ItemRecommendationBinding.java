/*
 * Holds a row's root LinearLayout and its comment, date and name text views. The caller passes all
 * of them in, already found, and getRoot hands back the root.
 */
package app.room;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecommendationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView comment;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView name;

    public ItemRecommendationBinding(@NonNull LinearLayout rootView, @NonNull TextView comment,
            @NonNull TextView date, @NonNull TextView name) {
        this.rootView = rootView;
        this.comment = comment;
        this.date = date;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
