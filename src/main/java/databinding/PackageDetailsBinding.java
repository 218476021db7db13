/*
 * Inflates the package details layout and binds its text fields for package facts, the file
 * button, the table area with its list and a progress bar. inflate creates the tree and passes its
 * FrameLayout root to the private constructor, which finds every child by id once; as the
 * constructor has no explicit super call, the no-argument constructor of
 * app.databinding.PackageDetailsBinding runs before these lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welteno.apps.chtiruwssp.R;

/** View binding of R.layout.package_details. */
public final class PackageDetailsBinding extends app.databinding.PackageDetailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView activity;
    @NonNull
    public final TextView approvingAuthority;
    @NonNull
    public final TextView componentName;
    @NonNull
    public final TextView dateCompletion;
    @NonNull
    public final TextView dateContract;
    @NonNull
    public final TextView dateTender;
    @NonNull
    public final Button fileBtn;
    @NonNull
    public final TextView packageDescription;
    /**
     * packageName and packageName1 are bound to two different ids, so text set on one does not
     * show in the other.
     */
    @NonNull
    public final TextView packageName;
    @NonNull
    public final TextView packageName1;
    @NonNull
    public final TextView procurementMethod;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView quantity;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout tableViewLayout;
    @NonNull
    public final TextView unit;

    /**
     * findViewById returns the first match in the root's tree, so each id must be unique within
     * package_details for the intended view to be bound.
     */
    private PackageDetailsBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.activity = rootView.findViewById(R.id.activity);
        this.approvingAuthority = rootView.findViewById(R.id.approvingAuthority);
        this.componentName = rootView.findViewById(R.id.componentName);
        this.dateCompletion = rootView.findViewById(R.id.dateCompletion);
        this.dateContract = rootView.findViewById(R.id.dateContract);
        this.dateTender = rootView.findViewById(R.id.dateTender);
        this.fileBtn = rootView.findViewById(R.id.fileBtn);
        this.packageDescription = rootView.findViewById(R.id.packageDescription);
        this.packageName = rootView.findViewById(R.id.packageName);
        this.packageName1 = rootView.findViewById(R.id.packageName1);
        this.procurementMethod = rootView.findViewById(R.id.procurementMethod);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.quantity = rootView.findViewById(R.id.quantity);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.tableViewLayout = rootView.findViewById(R.id.tableViewLayout);
        this.unit = rootView.findViewById(R.id.unit);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PackageDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout params only; attachToParent true adds the root after inflation
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.package_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root of package_details is cast to FrameLayout.
        return new PackageDetailsBinding((FrameLayout) root);
    }
}
