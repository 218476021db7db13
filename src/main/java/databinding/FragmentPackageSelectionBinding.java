/*
 * Inflates the package selection layout and binds its two cards, empty view and progress bar, plus
 * three sections goods, service and work that each reuse layout_package_section. The constructor
 * finds each section's root by its own id and hands it to LayoutPackageSectionBinding.bind, which
 * searches only inside that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welteno.apps.chtiruwssp.R;

/** View binding of R.layout.fragment_package_selection. */
public final class FragmentPackageSelectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final LayoutPackageSectionBinding goods;
    @NonNull
    public final CardView packageCard;
    @NonNull
    public final CardView packageSelectedCard;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LayoutPackageSectionBinding service;
    @NonNull
    public final LayoutPackageSectionBinding work;

    private FragmentPackageSelectionBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.emptyView = rootView.findViewById(R.id.emptyView);
        // Because bind looks up recyclerView and title within the given section root, the three
        // sections share those ids and still each get their own views; bind also casts the section
        // root to LinearLayout.
        this.goods = LayoutPackageSectionBinding.bind(rootView.findViewById(R.id.goods));
        this.packageCard = rootView.findViewById(R.id.packageCard);
        this.packageSelectedCard = rootView.findViewById(R.id.packageSelectedCard);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.service = LayoutPackageSectionBinding.bind(rootView.findViewById(R.id.service));
        this.work = LayoutPackageSectionBinding.bind(rootView.findViewById(R.id.work));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPackageSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, and the root is attached only when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_package_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPackageSelectionBinding((FrameLayout) root);
    }
}
