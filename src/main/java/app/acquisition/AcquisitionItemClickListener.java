/*
 * Handles selections in the cascading pourashava and package dropdowns of the upsert fragment.
 * Type 0 stores the pourashava id, clears the package and indicator text, and rebuilds the package
 * dropdown from the group that matches that pourashava. Any other type stores the chosen package
 * id and rebuilds the indicator dropdown from that package's sub-items. The indicator dropdown
 * gets a FilterItemClickListener over the same filtered list. Each click position indexes a
 * fragment list that must be in the same order as the adapter the user sees, so the package step
 * relies on packageItems as the pourashava step left it.
 */
package app.acquisition;

import android.view.View;
import android.widget.AdapterView;

import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionUpsertFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.logging.Logger;
import app.ui.SpinnerItemAdapter;
import app.packages.PackageGroup;
import app.packages.PackageItem;
import app.packages.PackageSubItem;
import kotlin.collections.CollectionsKt;
import model.PourashavaData;

public final class AcquisitionItemClickListener implements AdapterView.OnItemClickListener {
    public final int dropDownType;
    public final DataAcquisitionUpsertFragment fragment;

    public AcquisitionItemClickListener(DataAcquisitionUpsertFragment fragment, int dropDownType) {
        this.dropDownType = dropDownType;
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int dropDownType = this.dropDownType;
        DataAcquisitionUpsertFragment fragment = this.fragment;
        switch (dropDownType) {
            case 0:
                // The position indexes pourashavaList directly, so that list must be in the same
                // order as the dropdown's adapter.
                PourashavaData pourashavaData = (PourashavaData) fragment.pourashavaList.get(position);
                fragment.pourashavaId = pourashavaData.getPourashavaId();
                // Passing false sets the text without filtering, so the old package and indicator
                // names disappear and no suggestion popup opens.
                fragment.binding.packageDropDown.setText("", false);
                fragment.binding.indicatorDropDown.setText("", false);
                // Linear search for the first group whose pourashava id matches; next stays null
                // when none does.
                Iterator iterator = fragment.packageGroups.iterator();
                Object next;
                while (true) {
                    if (!iterator.hasNext()) {
                        next = null;
                        break;
                    }
                    next = iterator.next();
                    if (((PackageGroup) next).getPourashavaId() == pourashavaData.getPourashavaId()) {
                        break;
                    }
                }
                PackageGroup packageGroup = (PackageGroup) next;
                Logger.log("onItemClickListener upazilaDropDown position " + packageGroup);
                ArrayList<PackageItem> packageItems = fragment.packageItems;
                // The shared packageItems list is cleared and refilled in place, and the package
                // branch below reads it by position; with no matching group or null items it stays
                // empty, and the package dropdown then offers nothing.
                packageItems.clear();
                if (packageGroup != null) {
                    List<PackageItem> items = packageGroup.getItems();
                    if (items != null) {
                        packageItems.addAll(items);
                    }
                }
                // Names map one to one onto packageItems, and null names become empty strings so
                // that adapter positions stay aligned with the list.
                ArrayList packageNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(packageItems, 10));
                for (PackageItem packageItem : packageItems) {
                    String name = packageItem.getName();
                    if (name == null) {
                        name = "";
                    }
                    packageNames.add(name);
                }
                SpinnerItemAdapter packageAdapter = new SpinnerItemAdapter(fragment.requireContext(), packageNames);
                fragment.binding.packageDropDown.setAdapter(packageAdapter);
                return;
            default:
                Logger.log("onItemClickListener packageDropDown position " + position);
                // The position indexes packageItems, which matches the name adapter the pourashava
                // branch built from the same list.
                PackageItem selectedPackage = (PackageItem) fragment.packageItems.get(position);
                fragment.packageId = selectedPackage.getId();
                Iterable subItems = selectedPackage.getSubItems();
                ArrayList indicatorList = new ArrayList();
                for (Object subItem : subItems) {
                    // Only sub-items whose package id equals the selected id are kept; for
                    // example, with package 7 and sub-items for packages 7, 7 and 8, two
                    // indicators remain.
                    if (((PackageSubItem) subItem).getPackageId() == selectedPackage.getId()) {
                        indicatorList.add(subItem);
                    }
                }
                ArrayList indicatorNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(indicatorList, 10));
                Iterator indicatorIterator = indicatorList.iterator();
                while (indicatorIterator.hasNext()) {
                    PackageSubItem packageSubItem = (PackageSubItem) indicatorIterator.next();
                    String indicatorName = packageSubItem.getName();
                    if (indicatorName == null) {
                        indicatorName = "";
                    }
                    indicatorNames.add(indicatorName);
                }
                // The old indicator text is cleared, because the previous indicator may not belong
                // to the new package.
                fragment.binding.indicatorDropDown.setText("", false);
                SpinnerItemAdapter indicatorAdapter = new SpinnerItemAdapter(fragment.requireContext(), indicatorNames);
                fragment.binding.indicatorDropDown.setAdapter(indicatorAdapter);
                // The listener receives the filtered indicatorList, so the positions it gets line
                // up with indicatorNames.
                fragment.binding.indicatorDropDown.setOnItemClickListener(new FilterItemClickListener(fragment, indicatorList, 0));
                return;
        }
    }
}
