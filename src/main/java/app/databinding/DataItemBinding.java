/*
 * View binding for the data_item row. inflate builds the row from the layout, and bind looks up
 * every required child by id and throws if one is absent. The final fields then give adapters
 * typed access to the row's views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welteno.apps.chtiruwssp.R;

/** Row of both acquisition lists: the local list uses the first two parts, the server list the actions part. */
public final class DataItemBinding implements ViewBinding {
    /**
     * rootView is private; getRoot exposes it as the LinearLayout root of data_item.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout actionsLayout;
    @NonNull
    public final ImageView approvalIcon;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView editButton;
    @NonNull
    public final ImageView fileIcon;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView indicatorName;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final ConstraintLayout secondaryLayout;
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final LinearLayout tertiaryLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView uploadIcon;
    @NonNull
    public final TextView viewButton;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * every view exists.
     */
    private DataItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout actionsLayout,
            @NonNull ImageView approvalIcon, @NonNull TextView date, @NonNull TextView dateText,
            @NonNull TextView editButton, @NonNull ImageView fileIcon, @NonNull ImageView image,
            @NonNull TextView indicatorName, @NonNull ImageView menuButton, @NonNull ConstraintLayout secondaryLayout,
            @NonNull ImageView selectIcon, @NonNull LinearLayout tertiaryLayout, @NonNull TextView title,
            @NonNull ImageView uploadIcon, @NonNull TextView viewButton) {
        this.rootView = rootView;
        this.actionsLayout = actionsLayout;
        this.approvalIcon = approvalIcon;
        this.date = date;
        this.dateText = dateText;
        this.editButton = editButton;
        this.fileIcon = fileIcon;
        this.image = image;
        this.indicatorName = indicatorName;
        this.menuButton = menuButton;
        this.secondaryLayout = secondaryLayout;
        this.selectIcon = selectIcon;
        this.tertiaryLayout = tertiaryLayout;
        this.title = title;
        this.uploadIcon = uploadIcon;
        this.viewButton = viewButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout params are not resolved against a container;
     * RecyclerView rows should use the three-argument form.
     */
    @NonNull
    public static DataItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DataItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false even when attaching, and the row is
        // added by hand afterwards. This way the parent's layout params still apply, while bind
        // receives the row root; inflating with true would return the parent instead.
        View root = inflater.inflate(R.layout.data_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DataItemBinding bind(@NonNull View rootView) {
        // The order of ids is the constructor's argument order: views[k] is cast to the type of
        // the k-th field. Both lists must change together; for example, views[9] is
        // secondaryLayout, a ConstraintLayout.
        int[] ids = {R.id.actionsLayout, R.id.approvalIcon, R.id.date, R.id.dateText, R.id.editButton,
                R.id.fileIcon, R.id.image, R.id.indicatorName, R.id.menuButton, R.id.secondaryLayout,
                R.id.selectIcon, R.id.tertiaryLayout, R.id.title, R.id.uploadIcon, R.id.viewButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the row's descendants, so an id may sit at any depth.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its resource name for the message,
                // ending in id/ and the name, for example id/menuButton.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root itself is cast to LinearLayout, so bind on a view with any other root type
        // throws ClassCastException.
        return new DataItemBinding((LinearLayout) rootView, (ConstraintLayout) views[0], (ImageView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (ImageView) views[5],
                (ImageView) views[6], (TextView) views[7], (ImageView) views[8], (ConstraintLayout) views[9],
                (ImageView) views[10], (LinearLayout) views[11], (TextView) views[12], (ImageView) views[13],
                (TextView) views[14]);
    }
}
