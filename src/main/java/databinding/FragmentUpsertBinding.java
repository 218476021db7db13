/*
 * Holds the views of the data acquisition add and edit screen: action layouts and buttons, text
 * fields, three dropdowns each with its input layout, a progress bar, two lists and the
 * recommendations area. It neither inflates nor searches; the caller passes every view and the
 * binding only stores them, so each field is exactly the view its caller looked up. getRoot
 * returns the ConstraintLayout given first.
 */
package databinding;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of R.layout.fragment_data_acquisition_upsert; DataAcquisitionUpsertFragment looks the views up and builds it. */
public final class FragmentUpsertBinding implements ViewBinding {
    /**
     * rootView is private and reachable only through getRoot, while every other view is a public
     * final field set once in the constructor.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout actionLayout1;
    @NonNull
    public final ConstraintLayout actionLayout2;
    @NonNull
    public final MaterialButton addRecommendationBtn;
    @NonNull
    public final MaterialButton approveBtn;
    @NonNull
    public final MaterialButton cameraBtn;
    @NonNull
    public final MaterialButton deleteBtn;
    @NonNull
    public final TextInputEditText details;
    @NonNull
    public final TextInputEditText gps;
    @NonNull
    public final ImageView gpsBtn;
    /**
     * Each dropdown and its TextInputLayout are separate fields: per the Material library, hint
     * and error display belong to the TextInputLayout while the typed text and adapter belong to
     * the AutoCompleteTextView.
     */
    @NonNull
    public final AutoCompleteTextView indicatorDropDown;
    @NonNull
    public final TextInputLayout indicatorLayout;
    @NonNull
    public final AutoCompleteTextView packageDropDown;
    @NonNull
    public final TextInputLayout packageLayout;
    @NonNull
    public final AutoCompleteTextView pourashavaDropDown;
    @NonNull
    public final TextInputLayout pourashavaLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView recommendationEmptyView;
    @NonNull
    public final LinearLayout recommendationsLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView recyclerViewRecommendation;
    @NonNull
    public final MaterialButton saveBtn;
    @NonNull
    public final MaterialButton saveEditBtn;

    /**
     * Parameters follow field order, and many share a type (two ConstraintLayouts, six
     * MaterialButtons, two TextInputEditTexts, three AutoCompleteTextViews, three
     * TextInputLayouts, two RecyclerViews), so passing two of the same type in swapped places
     * compiles but binds the wrong views.
     */
    public FragmentUpsertBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout actionLayout1,
            @NonNull ConstraintLayout actionLayout2,
            @NonNull MaterialButton addRecommendationBtn,
            @NonNull MaterialButton approveBtn,
            @NonNull MaterialButton cameraBtn,
            @NonNull MaterialButton deleteBtn,
            @NonNull TextInputEditText details,
            @NonNull TextInputEditText gps,
            @NonNull ImageView gpsBtn,
            @NonNull AutoCompleteTextView indicatorDropDown,
            @NonNull TextInputLayout indicatorLayout,
            @NonNull AutoCompleteTextView packageDropDown,
            @NonNull TextInputLayout packageLayout,
            @NonNull AutoCompleteTextView pourashavaDropDown,
            @NonNull TextInputLayout pourashavaLayout,
            @NonNull ProgressBar progressBar,
            @NonNull TextView recommendationEmptyView,
            @NonNull LinearLayout recommendationsLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView recyclerViewRecommendation,
            @NonNull MaterialButton saveBtn,
            @NonNull MaterialButton saveEditBtn) {
        // Nothing is checked here; the @NonNull marks only inform callers and lint.
        this.rootView = rootView;
        this.actionLayout1 = actionLayout1;
        this.actionLayout2 = actionLayout2;
        this.addRecommendationBtn = addRecommendationBtn;
        this.approveBtn = approveBtn;
        this.cameraBtn = cameraBtn;
        this.deleteBtn = deleteBtn;
        this.details = details;
        this.gps = gps;
        this.gpsBtn = gpsBtn;
        this.indicatorDropDown = indicatorDropDown;
        this.indicatorLayout = indicatorLayout;
        this.packageDropDown = packageDropDown;
        this.packageLayout = packageLayout;
        this.pourashavaDropDown = pourashavaDropDown;
        this.pourashavaLayout = pourashavaLayout;
        this.progressBar = progressBar;
        this.recommendationEmptyView = recommendationEmptyView;
        this.recommendationsLayout = recommendationsLayout;
        this.recyclerView = recyclerView;
        this.recyclerViewRecommendation = recyclerViewRecommendation;
        this.saveBtn = saveBtn;
        this.saveEditBtn = saveEditBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
