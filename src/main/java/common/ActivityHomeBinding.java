/*
 * Wraps the DrawerLayout root of activity_home and looks up its toolbar, navigation view, list and
 * coordinator content once, in the constructor. Callers either use inflate, which inflates with no
 * parent and then calls bind, or call bind on a view already inflated; both end in the private
 * constructor.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.navigation.NavigationView;
import com.welteno.apps.chtiruwssp.R;

/** View binding of activity_home. */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull private final DrawerLayout rootView;
    @NonNull public final DrawerLayout drawerLayout;
    @NonNull public final ExpandableListView expandableListView;
    @NonNull public final NavigationView navigationView;
    @NonNull public final CoordinatorLayout parent;
    @NonNull public final Toolbar toolbar;

    private ActivityHomeBinding(@NonNull DrawerLayout rootView) {
        this.rootView = rootView;
        // The root is itself the drawer, so rootView and drawerLayout hold the same object.
        this.drawerLayout = rootView;
        this.expandableListView = rootView.findViewById(R.id.expandableListView);
        this.navigationView = rootView.findViewById(R.id.navigationView);
        this.parent = rootView.findViewById(R.id.parent);
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_home, null, false));
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        // The view passed in must be a DrawerLayout; any other root fails this cast with a
        // ClassCastException.
        return new ActivityHomeBinding((DrawerLayout) view);
    }
}
