/*
 * Routes four callback interfaces through one class: kind picks the behaviour in dispatch,
 * onChanged and then, while first and second carry the two objects each branch casts to the types
 * it needs. dispatch feeds an event uploader, either recording events or logging dropped counts;
 * onChanged fills a gallery screen or a package details screen from live data; then either retries
 * a broadcast or clears a pending request key; onComplete ignores kind and finishes an intent.
 * Whoever creates an instance must pair kind with matching first and second objects, because a
 * mismatch fails with a ClassCastException at the cast.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import app.acquisition.FilterItemClickListener;
import app.collections.CollectionUtils;
import app.databinding.FragmentGalleryBinding;
import app.databinding.PackageDetailsBinding;
import app.details.PackageItemAdapter;
import app.executor.TaskExecutor;
import app.guard.SyncGuard;
import app.model.GalleryInfo;
import app.model.GalleryPackage;
import app.messaging.BroadcastProcessor;
import app.messaging.IntentHandlerService;
import app.messaging.RequestTracker;
import app.metrics.DroppedEvent;
import app.model.PackageDetails;
import app.model.PackageSummary;
import app.runtime.NullChecks;
import app.ui.SpinnerItemAdapter;
import app.upload.EventUploader;
import app.worktag.ResultContinuation;

import com.welteno.apps.chtiruwssp.ui.gallery.GalleryFragment;
import com.welteno.apps.chtiruwssp.ui.package_dashboard.PackageDetailsFragment;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Shared callback; kind selects which behaviour each method runs
public final class CallbackDispatcher implements Observer, SyncGuard.GuardedBlock, OnCompleteListener, Continuation {
    /**
     * Branch selector: dispatch tests for 3, onChanged for 0 and then for 6, and any other value
     * takes each method's default branch.
     */
    public final int kind;
    /**
     * Receiver of the chosen branch, such as the uploader, fragment, service, context or tracker;
     * its type depends on kind.
     */
    public final Object first;
    /**
     * Argument of the chosen branch, such as events, a count map, an adapter, an intent or a
     * request key; its type also depends on kind.
     */
    public final Object second;

    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Body of a SyncGuard guarded block; both branches return null, so callers get no value back.
     */
    @Override
    public final Object dispatch() {
        EventUploader uploader;
        Iterable events;
        Object first = this.first;
        switch (kind) {
            case 3:
                // Kind 3 hands the whole event iterable to the uploader's event store in one call.
                uploader = (EventUploader) first;
                events = (Iterable) this.second;
                uploader.eventStore.record(events);
                return null;
            default:
                // Every other kind treats second as a map from a name to a dropped count and
                // records one dropped metric per entry, all with the invalid payload reason.
                uploader = (EventUploader) first;
                Map next = (Map) this.second;
                for (Map.Entry entry : (Set<Map.Entry>) next.entrySet()) {
                    // The count is unboxed from Integer and widened to long, so an entry of
                    // "upload" to 3 records 3 dropped for "upload"; a null value throws
                    // NullPointerException here.
                    int intValue = (Integer) entry.getValue();
                    String str = (String) entry.getKey();
                    long j = intValue;
                    DroppedEvent.Reason reason = DroppedEvent.Reason.INVALID_PAYLOD;
                    uploader.healthMetrics.recordDropped(j, reason, str);
                }
                return null;
        }
    }

    /**
     * Whether the task succeeded or failed, the intent is finished on the service; the task result
     * is never read.
     */
    @Override
    public final void onComplete(Task task) {
        IntentHandlerService first = (IntentHandlerService) this.first;
        int marker = IntentHandlerService.marker;
        first.finishIntent((Intent) this.second);
    }

    /**
     * Live data observer: kind 0 refreshes the gallery grid and dropdown from a GalleryInfo, and
     * any other kind fills the package details screen from a PackageDetails.
     */
    @Override
    public final void onChanged(Object o) {
        Object object = this.first;
        switch (kind) {
            case 0: {
                GalleryFragment galleryFragment2 = (GalleryFragment) object;
                GalleryAdapter dataImageAdapter = (GalleryAdapter) this.second;
                GalleryInfo e2 = (GalleryInfo) o;
                int defaultIndex = GalleryFragment.defaultIndex;
                NullChecks.checkParameter(galleryFragment2, "this$0");
                NullChecks.checkParameter(dataImageAdapter, "$dataImageAdapter");
                // isLoading makes the dropdown get built and wired once; it is set before building
                // and not reset in this method, so later emissions only refresh images even if
                // their packages differ.
                if (!galleryFragment2.isLoading) {
                    galleryFragment2.isLoading = true;
                    List dataFilePackages = e2.getPackages();
                    ArrayList testPackages = new ArrayList(CollectionUtils.sizeOrDefault(dataFilePackages));
                    Iterator iterator = dataFilePackages.iterator();
                    while (iterator.hasNext()) {
                        GalleryPackage item = (GalleryPackage) iterator.next();
                        String name = item.getName();
                        // Null names become empty strings so the spinner rows stay index-aligned
                        // with dataFilePackages, which the click listener receives.
                        testPackages.add(name != null ? name : "");
                    }
                    SpinnerItemAdapter arrayAdapter = new SpinnerItemAdapter<>(galleryFragment2.requireContext(), testPackages);
                    FragmentGalleryBinding binding = galleryFragment2.binding;
                    NullChecks.checkNotNull(binding);
                    binding.categoryDropDown.setAdapter(arrayAdapter);
                    binding = galleryFragment2.binding;
                    NullChecks.checkNotNull(binding);
                    binding.categoryDropDown.setOnItemClickListener(new FilterItemClickListener(galleryFragment2, dataFilePackages, 1));
                }
                List list = e2.getImages();
                NullChecks.checkParameter(list, "list");
                // Replaces the adapter contents rather than appending, so each emission shows
                // exactly the latest image list.
                dataImageAdapter.items.clear();
                dataImageAdapter.items.addAll(list);
                dataImageAdapter.notifyDataSetChanged();
                // The empty view follows the new list: shown for zero images, hidden otherwise.
                if (e2.getImages().isEmpty()) {
                    FragmentGalleryBinding binding2 = galleryFragment2.binding;
                    NullChecks.checkNotNull(binding2);
                    binding2.emptyView.setVisibility(View.VISIBLE);
                } else {
                    FragmentGalleryBinding binding5 = galleryFragment2.binding;
                    NullChecks.checkNotNull(binding5);
                    binding5.emptyView.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                PackageDetailsFragment detailsFragment = (PackageDetailsFragment) object;
                PackageItemAdapter dataAdapter = (PackageItemAdapter) this.second;
                PackageDetails details = (PackageDetails) o;
                int defaultId = PackageDetailsFragment.DEFAULT_ID;
                NullChecks.checkParameter(detailsFragment, "this$0");
                NullChecks.checkParameter(dataAdapter, "$dataAdapter");
                PackageDetailsBinding binding3 = detailsFragment.binding;
                NullChecks.checkNotNull(binding3);
                // String concatenation turns a null name into "Package null"; a name of Alpha
                // gives "Package Alpha".
                String title = "Package " + details.getName();
                binding3.titleText.setText(title);
                binding3 = detailsFragment.binding;
                NullChecks.checkNotNull(binding3);
                binding3.descriptionText.setText(details.getDescription());
                PackageDetailsBinding binding = detailsFragment.binding;
                NullChecks.checkNotNull(binding);
                // Notes and remarks are always cleared, since no field of the details feeds them.
                binding.notesText.setText("");
                binding = detailsFragment.binding;
                NullChecks.checkNotNull(binding);
                // getSummary is read again before each field; when it returns null, every
                // summary-based field is set to null text instead of throwing.
                PackageSummary summary = details.getSummary();
                binding.categoryText.setText(summary != null ? summary.getCategory() : null);
                binding = detailsFragment.binding;
                NullChecks.checkNotNull(binding);
                summary = details.getSummary();
                binding.typeText.setText(summary != null ? summary.getType() : null);
                binding = detailsFragment.binding;
                NullChecks.checkNotNull(binding);
                summary = details.getSummary();
                binding.priceText.setText(summary != null ? summary.getPrice() : null);
                binding = detailsFragment.binding;
                NullChecks.checkNotNull(binding);
                summary = details.getSummary();
                binding.durationText.setText(summary != null ? summary.getDuration() : null);
                binding = detailsFragment.binding;
                NullChecks.checkNotNull(binding);
                summary = details.getSummary();
                binding.locationText.setText(summary != null ? summary.getLocation() : null);
                binding = detailsFragment.binding;
                NullChecks.checkNotNull(binding);
                summary = details.getSummary();
                binding.codeText.setText(summary != null ? summary.getCode() : null);
                binding = detailsFragment.binding;
                NullChecks.checkNotNull(binding);
                binding.remarksText.setText("");
                binding = detailsFragment.binding;
                NullChecks.checkNotNull(binding);
                summary = details.getSummary();
                binding.statusText.setText(summary != null ? summary.getStatus() : null);
                binding = detailsFragment.binding;
                NullChecks.checkNotNull(binding);
                summary = details.getSummary();
                binding.validityText.setText(summary != null ? summary.getValidity() : null);
                // 8 is View.GONE and 0 is View.VISIBLE; with no items the list is hidden and the
                // adapter is left holding its previous rows.
                if (details.getItems().isEmpty()) {
                    binding = detailsFragment.binding;
                    NullChecks.checkNotNull(binding);
                    binding.itemsList.setVisibility(8);
                } else {
                    binding = detailsFragment.binding;
                    NullChecks.checkNotNull(binding);
                    binding.itemsList.setVisibility(0);
                    List list2 = details.getItems();
                    NullChecks.checkParameter(list2, "list");
                    dataAdapter.items.clear();
                    dataAdapter.items.addAll(list2);
                    dataAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * Continuation step: kind 6 may retry a broadcast delivery, and any other kind drops a request
     * key from the tracker.
     */
    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 6: {
                Context context = (Context) this.first;
                Intent intent = (Intent) this.second;
                Object lock = BroadcastProcessor.lock;
                // The intent is re-sent through bind only on Android O or later and when the result
                // is 402. Otherwise the task is returned unchanged. The && means the result is
                // unboxed only on supported platforms.
                return PlatformVersion.isAtLeastO() && (Integer) task.getResult() == 402
                        ? BroadcastProcessor.bind(context, intent).continueWith(new TaskExecutor(8), new ResultContinuation(20)) : task;
            }
            default: {
                // Removes the key while holding the tracker's monitor, then passes the same task
                // on, so the chain sees the original result.
                RequestTracker tracker = (RequestTracker) this.first;
                String str = (String) this.second;
                synchronized (tracker) {
                    tracker.pendingRequests.remove(str);
                    return task;
                }
            }
        }
    }
}
