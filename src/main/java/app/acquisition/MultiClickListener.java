package app.acquisition;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.DashboardAdapter;
import app.datasync.DataAcquisition;
import app.gallery.GalleryAdapter;
import app.packageselection.PackageAdapter;
import app.report.ui.ReportCategoryAdapter;
import com.welteno.apps.chtiruwssp.R;
import com.google.android.material.snackbar.Snackbar;
import imagepicker.folder.FolderAdapter;
import imagepicker.model.Folder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import mb.h_2;
import population.PopulationAdapter;
import ui.procurement.ProcurementTableAdapter;
import ui.procurement.ProcurementTypeAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * caseId picks the branch. primary and extra must be the types that branch casts them to. Any
 * caseId above 8 runs the folder branch.
 */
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
                    h_2.f(dataItemViewHolder, "this$0");
                    h_2.f(dataAdapter, "this$1");
                    h_2.f(v, "view");
                    // 8388613 is Gravity.END, so the popup is aligned to the end edge of the
                    // clicked view.
                    PopupMenu popupMenu = new PopupMenu(v.getContext(), v, 8388613);
                    popupMenu.inflate(R.menu.menu_context);
                    popupMenu.setOnMenuItemClickListener(dataItemViewHolder);
                    // Each icon lookup is null-checked, so a menu item or icon that is absent is
                    // skipped.
                    MenuItem editItem = popupMenu.getMenu().findItem(R.id.edit);
                    if (editItem != null) {
                        Drawable drawable = editItem.getIcon();
                        if (drawable != null) {
                            drawable.setTint(z.a_2.b(v.getContext(), R.color.textColor));
                        }
                    }

                    MenuItem deleteItem = popupMenu.getMenu().findItem(R.id.delete);
                    if (deleteItem != null) {
                        Drawable drawable = deleteItem.getIcon();
                        if (drawable != null) {
                            drawable.setTint(z.a_2.b(v.getContext(), R.color.textColor));
                        }
                    }

                    MenuItem syncItem = popupMenu.getMenu().findItem(R.id.sync);
                    if (syncItem != null) {
                        Drawable drawable = syncItem.getIcon();
                        if (drawable != null) {
                            drawable.setTint(z.a_2.b(v.getContext(), R.color.textColor));
                        }
                    }

                    // sync is only offered for items that are not synced yet
                    if (dataItemViewHolder.c() != -1) {
                        DataAcquisition acc = (DataAcquisition) dataAdapter.items.get(dataItemViewHolder.c());
                        // The -1 check keeps items.get from being called with -1. This findItem
                        // result is not null-checked, so menu_context must contain sync.
                        popupMenu.getMenu().findItem(R.id.sync).setVisible(acc.syncStatus == 0);
                    }

                    // force the popup to show the item icons
                    try {
                        // setForceShowIcon is reached through the private mPopup field. If either
                        // lookup fails, the exception is printed and the menu still shows without
                        // forced icons.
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
                    RecyclerView.a0_2 dashboardViewHolder = (DashboardAdapter.DashboardViewHolder) primary;
                    DashboardAdapter dashboardAdapter = (DashboardAdapter) extra;
                    int ITEM_TYPE = DashboardAdapter.DashboardViewHolder.ITEM_TYPE;
                    h_2.f(dashboardViewHolder, "this$0");
                    h_2.f(dashboardAdapter, "this$1");
                    // Cases 1, 2, 3, 6 and 7 ignore a click while c() returns -1, so the lists are
                    // never read at -1.
                    if (dashboardViewHolder.c() != -1) {
                        Function2 onItemClick = dashboardAdapter.onItemClick;
                        if (onItemClick != null) {
                            onItemClick.invoke(dashboardAdapter.items.get(dashboardViewHolder.c()), dashboardViewHolder.c());
                        }
                    }
                    return;

                case 2:
                    RecyclerView.a0_2 packageViewHolder = (PackageAdapter.PackageViewHolder) primary;
                    PackageAdapter packageAdapter = (PackageAdapter) extra;
                    int viewType = PackageAdapter.PackageViewHolder.viewType;
                    h_2.f(packageViewHolder, "this$0");
                    h_2.f(packageAdapter, "this$1");
                    if (packageViewHolder.c() != -1) {
                        Function2 onPackageClick = packageAdapter.onPackageClick;
                        if (onPackageClick != null) {
                            onPackageClick.invoke(packageAdapter.items.get(packageViewHolder.c()), packageViewHolder.c());
                        }
                    }
                    return;

                case 3:
                    RecyclerView.a0_2 imageViewHolder = (GalleryAdapter.ImageViewHolder) primary;
                    GalleryAdapter galleryAdapter = (GalleryAdapter) extra;
                    int VIEW_TYPE = GalleryAdapter.ImageViewHolder.VIEW_TYPE;
                    h_2.f(imageViewHolder, "this$0");
                    h_2.f(galleryAdapter, "this$1");
                    if (imageViewHolder.c() != -1) {
                        Function2 onImageClick = galleryAdapter.onItemClick;
                        if (onImageClick != null) {
                            onImageClick.invoke(galleryAdapter.items.get(imageViewHolder.c()), imageViewHolder.c());
                        }
                    }
                    return;

                case 4:
                    RecyclerView.a0_2 populationHolder = (PopulationAdapter.PopulationViewHolder) primary;
                    PopulationAdapter populationAdapter = (PopulationAdapter) extra;
                    int populationViewType = PopulationAdapter.PopulationViewHolder.VIEW_TYPE;
                    h_2.f(populationHolder, "this$0");
                    h_2.f(populationAdapter, "this$1");
                    // Cases 4 and 5 only read c() and discard it, so the click has no further
                    // effect.
                    populationHolder.c();
                    return;

                case 5:
                    RecyclerView.a0_2 tableRowHolder = (ProcurementTableAdapter.TableRowHolder) primary;
                    ProcurementTableAdapter tableAdapter = (ProcurementTableAdapter) extra;
                    int tableViewType = ProcurementTableAdapter.TableRowHolder.viewType;
                    h_2.f(tableRowHolder, "this$0");
                    h_2.f(tableAdapter, "this$1");
                    tableRowHolder.c();
                    return;

                case 6:
                    RecyclerView.a0_2 typeViewHolder = (ProcurementTypeAdapter.TypeViewHolder) primary;
                    ProcurementTypeAdapter typeAdapter = (ProcurementTypeAdapter) extra;
                    int typeViewType = ProcurementTypeAdapter.TypeViewHolder.viewType;
                    h_2.f(typeViewHolder, "this$0");
                    h_2.f(typeAdapter, "this$1");
                    if (typeViewHolder.c() != -1) {
                        Function2 onTypeSelected = typeAdapter.onTypeSelected;
                        if (onTypeSelected != null) {
                            onTypeSelected.invoke(typeAdapter.items.get(typeViewHolder.c()), typeViewHolder.c());
                        }

                        // selectedPosition is updated and d() is called even when no
                        // onTypeSelected is set.
                        typeAdapter.selectedPosition = typeViewHolder.c();
                        typeAdapter.d();
                    }
                    return;

                case 7:
                    RecyclerView.a0_2 reportCategoryHolder = (ReportCategoryAdapter.ReportCategoryHolder) primary;
                    ReportCategoryAdapter reportCategoryAdapter = (ReportCategoryAdapter) extra;
                    int UNSELECTED = ReportCategoryAdapter.ReportCategoryHolder.UNSELECTED;
                    h_2.f(reportCategoryHolder, "this$0");
                    h_2.f(reportCategoryAdapter, "this$1");
                    if (reportCategoryHolder.c() != -1) {
                        Function2 onCategoryClick = reportCategoryAdapter.onCategoryClick;
                        if (onCategoryClick != null) {
                            onCategoryClick.invoke(reportCategoryAdapter.categories.get(reportCategoryHolder.c()), reportCategoryHolder.c());
                        }

                        // Same order as case 6: the callback first, then the new selection.
                        reportCategoryAdapter.selectedPosition = reportCategoryHolder.c();
                        reportCategoryAdapter.d();
                    }
                    return;

                case 8:
                    // snackbar action, then dismiss
                    Function1 listener = (Function1) primary;
                    Snackbar snackbar = (Snackbar) extra;
                    h_2.f(snackbar, "$snackbar");
                    // A null listener still leads to the snackbar being dismissed below.
                    if (listener != null) {
                        h_2.e(v, "it");
                        listener.invoke(v);
                    }

                    snackbar.b(3);
                    return;

                default:
                    FolderAdapter folderAdapter = (FolderAdapter) primary;
                    Folder folder = (Folder) extra;
                    h_2.f(folderAdapter, "this$0");
                    h_2.f(folder, "$folder");
                    // onFolderClick is invoked without a null check, so it must be set before any
                    // folder is clicked.
                    folderAdapter.onFolderClick.invoke(folder);
                    return;
            }
        }
    }
}
