/*
 * Binds one included package section from a view that already exists; there is no inflate, so bind
 * is the only entry point.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welteno.apps.chtiruwssp.R;

/** View binding of R.layout.layout_package_section (one titled grid of the package selection screen). */
public final class LayoutPackageSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView title;

    private LayoutPackageSectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPackageSectionBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout; recyclerView and title are searched only within this
        // section's subtree, which lets several sections on one screen use the same ids.
        return new LayoutPackageSectionBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.recyclerView), rootView.findViewById(R.id.title));
    }
}
