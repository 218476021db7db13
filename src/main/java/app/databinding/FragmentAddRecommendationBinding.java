/*
 * Holds typed references to the add-recommendation sheet's views: the text field, the save button,
 * the title and two plain views. Unlike DataItemBinding it has no inflate or bind, only a public
 * constructor. Whoever inflates the layout must therefore find each view and pass it in.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentAddRecommendationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText recommendationET;
    @NonNull
    public final MaterialButton saveBtn;
    @NonNull
    public final TextView titleTV;
    @NonNull
    public final View view;
    @NonNull
    public final View view2;

    /**
     * Each argument is stored as given, in the order of the fields; view and view2 are both plain
     * Views, so swapping them at a call site still compiles.
     */
    public FragmentAddRecommendationBinding(@NonNull LinearLayout rootView, @NonNull EditText recommendationET,
            @NonNull MaterialButton saveBtn, @NonNull TextView titleTV, @NonNull View view, @NonNull View view2) {
        this.rootView = rootView;
        this.recommendationET = recommendationET;
        this.saveBtn = saveBtn;
        this.titleTV = titleTV;
        this.view = view;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
