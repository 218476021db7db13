/*
 * Shares one click handler among several list adapters and a few other views. caseId selects the
 * branch, and primary and extra are cast to the pair that branch expects, so a wrong pair fails
 * with ClassCastException. Most list branches read the holder's binding-adapter position and skip
 * the click when it is RecyclerView.NO_POSITION. Otherwise they pass the item at that position and
 * the position itself to the adapter's callback, if one is set. Case 0 instead builds a context
 * menu, case 8 runs a snackbar action, and every value without its own case, 4 included, falls
 * through to a folder click.
 */
package app.acquisition;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.DashboardAdapter;
import app.datasync.DataAcquisition;
import app.gallery.GalleryAdapter;
import app.packageselection.PackageAdapter;
import app.report.ui.ReportCategoryAdapter;
import com.welteno.apps.chtiruwssp.R;
import com.google.android.material.snackbar.Snackbar;
import imagepicker.folder.FolderAdapter;
import model.Folder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ui.procurement.ProcurementTableAdapter;
import ui.procurement.ProcurementTypeAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MultiClickListener implements View.OnClickListener {
    public final Object primary;
    public final Object extra;
    public final int caseId;

    public MultiClickListener(int caseId, Object primary, Object extra) {
        this.caseId = caseId;
        this.primary = primary;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        int actionType = caseId;
        {
            switch (actionType) {
                case 0:
                    // context menu of a data acquisition item
                    DataAcquisitionAdapter.DataItemViewHolder dataItemViewHolder = (DataAcquisitionAdapter.DataItemViewHolder) primary;
                    DataAcquisitionAdapter dataAdapter = (DataAcquisitionAdapter) extra;
                    // 8388613 is Gravity.END, so the menu aligns to the anchor's end edge. The
                    // view holder is set as the menu item listener, so it receives the clicks on
                    // the edit, delete and sync entries.
                    PopupMenu popupMenu = new PopupMenu(v.getContext(), v, 8388613);
                    popupMenu.inflate(R.menu.menu_context);
                    popupMenu.setOnMenuItemClickListener(dataItemViewHolder);
                    // Each icon is tinted with textColor. A missing item, or an item without an
                    // icon, is skipped.
                    MenuItem editItem = popupMenu.getMenu().findItem(R.id.edit);
                    if (editItem != null) {
                        Drawable drawable = editItem.getIcon();
                        if (drawable != null) {
                            drawable.setTint(ContextCompat.getColor(v.getContext(), R.color.textColor));
                        }
                    }

                    MenuItem deleteItem = popupMenu.getMenu().findItem(R.id.delete);
                    if (deleteItem != null) {
                        Drawable drawable = deleteItem.getIcon();
                        if (drawable != null) {
                            drawable.setTint(ContextCompat.getColor(v.getContext(), R.color.textColor));
                        }
                    }

                    MenuItem syncItem = popupMenu.getMenu().findItem(R.id.sync);
                    if (syncItem != null) {
                        Drawable drawable = syncItem.getIcon();
                        if (drawable != null) {
                            drawable.setTint(ContextCompat.getColor(v.getContext(), R.color.textColor));
                        }
                    }

                    // sync is only offered for items that are not synced yet
                    if (dataItemViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The item is looked up only while the holder still has a position. With
                        // NO_POSITION, the sync entry keeps the visibility it has in the menu
                        // resource. A syncStatus of 0 shows the entry, and any other value, such
                        // as 1, hides it.
                        DataAcquisition acc = (DataAcquisition) dataAdapter.items.get(dataItemViewHolder.getBindingAdapterPosition());
                        popupMenu.getMenu().findItem(R.id.sync).setVisible(acc.syncStatus == 0);
                    }

                    // force the popup to show the item icons
                    try {
                        // PopupMenu does not show icons by default, so its private mPopup helper
                        // is fetched by reflection and setForceShowIcon(true) is called on it. If
                        // the field or method is not found, the exception is printed and the menu
                        // still opens, only without icons.
                        Field field = popupMenu.getClass().getDeclaredField("mPopup");
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popupMenu);
                        Method setForceIcons = menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", Boolean.TYPE);
                        setForceIcons.invoke(menuPopupHelper, true);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }

                    popupMenu.show();
                    return;

                case 1:
                    RecyclerView.ViewHolder dashboardViewHolder = (DashboardAdapter.DashboardViewHolder) primary;
                    DashboardAdapter dashboardAdapter = (DashboardAdapter) extra;
                    // A holder reports NO_POSITION (-1) while it is not bound to an adapter
                    // position, for example while its row is being removed. Dropping the click
                    // here keeps -1 from being used as a list index.
                    if (dashboardViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        Function2 onItemClick = dashboardAdapter.onItemClick;
                        if (onItemClick != null) {
                            // The callback receives the item first and its position second.
                            onItemClick.invoke(dashboardAdapter.items.get(dashboardViewHolder.getBindingAdapterPosition()), dashboardViewHolder.getBindingAdapterPosition());
                        }
                    }
                    return;

                case 2:
                    RecyclerView.ViewHolder packageViewHolder = (PackageAdapter.PackageViewHolder) primary;
                    PackageAdapter packageAdapter = (PackageAdapter) extra;
                    if (packageViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        Function2 onPackageClick = packageAdapter.onPackageClick;
                        if (onPackageClick != null) {
                            onPackageClick.invoke(packageAdapter.items.get(packageViewHolder.getBindingAdapterPosition()), packageViewHolder.getBindingAdapterPosition());
                        }
                    }
                    return;

                case 3:
                    RecyclerView.ViewHolder imageViewHolder = (GalleryAdapter.ImageViewHolder) primary;
                    GalleryAdapter galleryAdapter = (GalleryAdapter) extra;
                    if (imageViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        Function2 onImageClick = galleryAdapter.onItemClick;
                        if (onImageClick != null) {
                            onImageClick.invoke(galleryAdapter.items.get(imageViewHolder.getBindingAdapterPosition()), imageViewHolder.getBindingAdapterPosition());
                        }
                    }
                    return;

                case 5:
                    RecyclerView.ViewHolder tableRowHolder = (ProcurementTableAdapter.TableRowHolder) primary;
                    ProcurementTableAdapter tableAdapter = (ProcurementTableAdapter) extra;
                    tableRowHolder.getBindingAdapterPosition();
                    return;

                case 6:
                    RecyclerView.ViewHolder typeViewHolder = (ProcurementTypeAdapter.TypeViewHolder) primary;
                    ProcurementTypeAdapter typeAdapter = (ProcurementTypeAdapter) extra;
                    if (typeViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        Function2 onTypeSelected = typeAdapter.onTypeSelected;
                        if (onTypeSelected != null) {
                            onTypeSelected.invoke(typeAdapter.items.get(typeViewHolder.getBindingAdapterPosition()), typeViewHolder.getBindingAdapterPosition());
                        }

                        // The selection is stored after the callback runs. notifyDataSetChanged
                        // then rebinds every row, so each row can reflect the new selected
                        // position.
                        typeAdapter.setSelectedPosition(typeViewHolder.getBindingAdapterPosition());
                        typeAdapter.notifyDataSetChanged();
                    }
                    return;

                case 7:
                    RecyclerView.ViewHolder reportCategoryHolder = (ReportCategoryAdapter.ReportCategoryHolder) primary;
                    ReportCategoryAdapter reportCategoryAdapter = (ReportCategoryAdapter) extra;
                    if (reportCategoryHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        Function2 onCategoryClick = reportCategoryAdapter.onCategoryClick;
                        if (onCategoryClick != null) {
                            onCategoryClick.invoke(reportCategoryAdapter.categories.get(reportCategoryHolder.getBindingAdapterPosition()), reportCategoryHolder.getBindingAdapterPosition());
                        }

                        // Same pattern as case 6, except the selected position is written straight
                        // to the field instead of through a setter.
                        reportCategoryAdapter.selectedPosition = reportCategoryHolder.getBindingAdapterPosition();
                        reportCategoryAdapter.notifyDataSetChanged();
                    }
                    return;

                case 8:
                    // snackbar action, then dismiss
                    Function1 listener = (Function1) primary;
                    Snackbar snackbar = (Snackbar) extra;
                    // With an action set, it is invoked with the clicked view before the dismiss.
                    // A null action still dismisses the snackbar.
                    if (listener != null) {
                        listener.invoke(v);
                    }

                    snackbar.dismiss();
                    return;

                default:
                    FolderAdapter folderAdapter = (FolderAdapter) primary;
                    Folder folder = (Folder) extra;
                    // onFolderClick is invoked without a null check, so it must be set before any
                    // folder can be clicked.
                    folderAdapter.onFolderClick.invoke(folder);
                    return;
            }
        }
    }
}
