/*
 * Serves two dropdowns with one class, picked by filterType. Type 0 casts the fragment to the
 * acquisition upsert screen and stores the picked indicator's id. Any other type casts it to the
 * gallery screen, stores the picked package's id, and asks the gallery view model to fetch that
 * category. The items list must hold the element type that filterType expects, in adapter order;
 * otherwise the casts fail.
 */
package app.acquisition;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionUpsertFragment;
import com.welteno.apps.chtiruwssp.ui.gallery.GalleryFragment;

import java.util.List;

import app.gallery.GalleryViewModel;
import app.logging.Logger;
import app.packages.PackageSubItem;
import app.model.GalleryPackage;

public final class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final int filterType;
    public final Fragment fragment;
    public final List items;

    public FilterItemClickListener(Fragment fragment, List items, int filterType) {
        this.filterType = filterType;
        this.fragment = fragment;
        this.items = items;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int filterType = this.filterType;
        List items = this.items;
        Fragment fragment = this.fragment;
        switch (filterType) {
            case 0:
                DataAcquisitionUpsertFragment upsertFragment = (DataAcquisitionUpsertFragment) fragment;
                Logger.log("onItemClickListener indicatorDropDown position " + position);
                // Only indicatorId changes; the indicator's text is left for the dropdown itself
                // to show.
                upsertFragment.indicatorId = ((PackageSubItem) items.get(position)).getIndicatorId();
                return;
            default:
                GalleryFragment galleryFragment = (GalleryFragment) fragment;
                Logger.log("onItemClickListener categoryDropDown position " + position);
                // categoryIndex holds the package's id, not the position, and that same id is
                // passed on to fetchGalleryInfo.
                galleryFragment.categoryIndex = ((GalleryPackage) items.get(position)).getId();
                galleryFragment.getGalleryViewModel().fetchGalleryInfo(galleryFragment.categoryIndex);
                return;
        }
    }
}
