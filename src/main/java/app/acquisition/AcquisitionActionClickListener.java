/*
 * Dispatches a click on the data acquisition upsert screen to one of several actions, chosen by
 * the integer code fixed when the listener is built. Code 0 asks for the current location, and
 * code 1 checks the camera and storage permissions before opening the image picker. Code 2 saves
 * the form to the local database through the view model: it updates the loaded record or inserts a
 * new one. Codes 3 and 4 confirm an approval or a deletion, and code 5 opens a recommendation
 * sheet; any other code queues a background upload of the edited record. The listener keeps no
 * state of its own and reads and writes the fragment's fields directly, so the ids it saves are
 * the ones the dropdown listeners stored earlier.
 */
package app.acquisition;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.work.Data;

import com.welteno.apps.chtiruwssp.services.DataUploadWorker;
import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionUpsertFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import app.datasync.DataAcquisition;
import app.logging.Logger;
import app.ui.ScreenState;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.BuildersKt;
import databinding.FragmentUpsertBinding;
import kotlinx.coroutines.Dispatchers;
import util.NavigationHelper;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;
import androidx.lifecycle.ViewModelKt;
import java.util.List;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

/**
 * actionType selects the branch in onClick: values 0 to 5 have their own cases, and every other
 * value falls through to the WorkManager upload in the default branch.
 */
public final class AcquisitionActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final DataAcquisitionUpsertFragment fragment;

    public AcquisitionActionClickListener(DataAcquisitionUpsertFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionType = this.actionType;
        DataAcquisitionUpsertFragment fragment = this.fragment;
        switch (actionType) {
            case 0:
                // The flag is set before requestCurrentLocation is called, so it is already true
                // while that call runs.
                fragment.locationRequested = true;
                fragment.requestCurrentLocation();
                return;
            case 1:
                NavigationHelper.hideKeyboard(fragment);
                // The permissions checked depend on the API level: 33 and above check the camera
                // only, below 23 runtime permissions do not exist and are treated as granted, and
                // 23 to 32 need both storage and camera.
                int sdkInt = Build.VERSION.SDK_INT;
                int requestCode = fragment.permissionRequestCode;
                String[] permissions = fragment.permissions;
                boolean granted;
                // Android 13+ only needs the camera permission, older versions also need storage access
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                    } else {
                        // Both branches make the same request for the fragment's whole permissions
                        // array, and granted stays false, so this click never opens the picker
                        // while access is missing.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), "android.permission.CAMERA")) {
                            fragment.requestAppPermissions(requestCode, permissions);
                        } else {
                            fragment.requestAppPermissions(requestCode, permissions);
                        }
                        granted = false;
                    }
                } else if (sdkInt < Build.VERSION_CODES.M) {
                    granted = true;
                } else {
                    boolean storageGranted = ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                    boolean cameraGranted = ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
                    // Both permissions must already be held; if either is missing, the full array
                    // is requested rather than only the missing one.
                    if (storageGranted && cameraGranted) {
                        granted = true;
                    } else {
                        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
                        if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), "android.permission.CAMERA") && shouldShowRationale) {
                            fragment.requestAppPermissions(requestCode, permissions);
                        } else {
                            fragment.requestAppPermissions(requestCode, permissions);
                        }
                        granted = false;
                    }
                }
                // The picker opens on this click only when the check above found the access
                // already granted.
                if (granted) {
                    fragment.openImagePicker();
                }
                return;
            case 2:
                // When validateForm fails, this click does nothing more; the form is not saved.
                if (fragment.validateForm()) {
                    boolean isUpdateOperation = fragment.isUpdate;
                    NavigationHelper.hideKeyboard(fragment);
                    // The dropdown texts are saved as display names, while the matching ids come
                    // from the fragment fields that AcquisitionItemClickListener and
                    // FilterItemClickListener set when the user picked items.
                    String upazilaName = fragment.binding.pourashavaDropDown.getText().toString();
                    String packageName = fragment.binding.packageDropDown.getText().toString();
                    String title = fragment.binding.indicatorDropDown.getText().toString();
                    String location = String.valueOf(fragment.binding.gps.getText());
                    // Details are trimmed, so leading and trailing whitespace is not stored; the
                    // GPS text is kept as typed.
                    String details = StringsKt.trim((CharSequence) String.valueOf(fragment.binding.details.getText())).toString();
                    ImagePreviewAdapter imageAdapter = fragment.imageAdapter;
                    List<String> imagePaths = imageAdapter.getImagePaths();
                    // The first path is stored on its own as imagePath, and the whole list goes
                    // into imagePathList as a Gson JSON array string; CollectionsKt.first throws
                    // NoSuchElementException on an empty list, so this step needs at least one
                    // image.
                    String imagePath = (String) CollectionsKt.first(imagePaths);
                    String imagePathListJson = fragment.getGson().toJson(imagePaths);
                    Logger.log("saveData " + fragment.packageId + " " + fragment.indicatorId + " " + imagePaths);
                    // An update changes the loaded acquisitionModel in place; fields not assigned
                    // here, such as location, userId and the timestamp, keep their stored values.
                    if (isUpdateOperation) {
                        fragment.acquisitionModel.upazilaId = fragment.pourashavaId;
                        fragment.acquisitionModel.upazilaName = upazilaName;
                        fragment.acquisitionModel.packageId = fragment.packageId;
                        fragment.acquisitionModel.packageName = packageName;
                        fragment.acquisitionModel.titleId = fragment.indicatorId;
                        fragment.acquisitionModel.title = title;
                        fragment.acquisitionModel.details = details;
                        fragment.acquisitionModel.imagePath = imagePath;
                        fragment.acquisitionModel.imagePathList = imagePathListJson;
                        Logger.log("saveData " + fragment.acquisitionModel);
                        DataAcquisition updatedModel = fragment.acquisitionModel;
                        AcquisitionViewModel acquisitionViewModel = fragment.getAcquisitionViewModel();
                        // The progress state is posted on the main thread before the launch, so
                        // the UI shows progress while the database work runs on the IO dispatcher.
                        acquisitionViewModel.uiState.setValue(new ScreenState.ProgressState(true));
                        // Each save gets a new LiveData that carries the coroutine's result;
                        // observing it with the view lifecycle owner stops delivery once the
                        // fragment's view is destroyed.
                        MutableLiveData updateResult = new MutableLiveData();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(acquisitionViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new UpdateOnDbCoroutine(acquisitionViewModel, updatedModel, updateResult).step(continuation));
                        // Result code 3 tells UpsertResultObserver that the result comes from an
                        // update; the insert path below uses 5.
                        updateResult.observe(fragment.getViewLifecycleOwner(), new UpsertResultObserver(fragment, 3));
                        return;
                    }
                    SharedPreferences sharedPreferences = NavigationHelper.pref;
                    // When no userId has been stored, the new record gets 0 as its user id.
                    int userId = sharedPreferences.getInt("userId", 0);
                    int pourashavaId = fragment.pourashavaId;
                    int packageId = fragment.packageId;
                    int indicatorId = fragment.indicatorId;
                    // The record gets 0L as its first argument, the current time in milliseconds
                    // as its timestamp, and the same image path fields as an update.
                    DataAcquisition newModel = new DataAcquisition(0L, userId, pourashavaId, upazilaName, packageId, packageName, indicatorId, title, location, details, imagePath, imagePathListJson, new Date().getTime(), 0);
                    Logger.log("saveData " + newModel);
                    AcquisitionViewModel insertViewModel = fragment.getAcquisitionViewModel();
                    insertViewModel.uiState.setValue(new ScreenState.ProgressState(true));
                    MutableLiveData insertResult = new MutableLiveData();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(insertViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new InsertToDbCoroutine(insertViewModel, newModel, insertResult).step(continuation));
                    insertResult.observe(fragment.getViewLifecycleOwner(), new UpsertResultObserver(fragment, 5));
                    return;
                }
                return;
            case 3:
                // Approval runs only from the dialog's confirm button, through
                // ApproveAcquisitionLambda; dismissing the dialog changes nothing.
                NavigationHelper.showConfirmDialog(fragment, "Approval", "Do you want to approve?", "Yes, Approve", new ApproveAcquisitionLambda(fragment)).show();
                return;
            case 4:
                NavigationHelper.showConfirmDialog(fragment, "Delete", "Do you want to delete?", "Yes, Delete", new DeleteAcquisitionLambda(fragment)).show();
                return;
            case 5:
                AddRecommendationSheet addRecommendationSheet = new AddRecommendationSheet();
                // The callback is assigned just after show(); the fragment transaction commits
                // asynchronously, so the callback is in place before the sheet can take input.
                addRecommendationSheet.show(fragment.getChildFragmentManager(), "e3.b");
                addRecommendationSheet.onTextSubmitted = new AddRecommendationLambda(addRecommendationSheet, fragment);
                return;
            default:
                // The default branch sends the edit to the server as background work instead of
                // writing it to the local database.
                if (fragment.validateForm()) {
                    // The progress bar is shown and the save button is disabled before the request
                    // is queued, so the button cannot be pressed again while the upload is
                    // pending.
                    fragment.binding.progressBar.setVisibility(View.VISIBLE);
                    fragment.binding.saveEditBtn.setEnabled(false);
                    String location = String.valueOf(fragment.binding.gps.getText());
                    String details = String.valueOf(fragment.binding.details.getText()).trim();
                    // These entries are the input the DataUploadWorker receives: the operation
                    // type, the record id, the three selected ids, the description, the location
                    // and the image ids.
                    HashMap hashMap = new HashMap();
                    hashMap.put("operationType", "update");
                    hashMap.put("dataId", Integer.valueOf(fragment.recordId));
                    hashMap.put("districtId", Integer.valueOf(fragment.pourashavaId));
                    hashMap.put("componentId", Integer.valueOf(fragment.packageId));
                    hashMap.put("titleId", Integer.valueOf(fragment.indicatorId));
                    hashMap.put("description", details);
                    hashMap.put("location", location);
                    // Data holds int arrays as boxed Integer[], so each id is boxed one by one;
                    // for example, the ids 4 and 9 become Integer[]{4, 9}.
                    int[] imageIds = CollectionsKt.toIntArray(fragment.imageIdList);
                    Integer[] boxedImageIds = new Integer[imageIds.length];
                    int length = imageIds.length;
                    int index = 0;
                    while (index < length) {
                        boxedImageIds[index] = Integer.valueOf(imageIds[index]);
                        index++;
                    }
                    hashMap.put("imageIdList", boxedImageIds);
                    Data data = new Data(hashMap);
                    // Throws if the input data exceeds the size WorkManager allows
                    Data.toByteArrayInternal(data);
                    LinkedHashSet contentUriTriggers = new LinkedHashSet();
                    // The trigger set is empty on every API level; from 24 on it is a copy of the
                    // empty LinkedHashSet, and below that it is emptySet, so the work has no
                    // content URI triggers.
                    Set triggers = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? CollectionsKt.toSet(contentUriTriggers) : SetsKt.emptySet();
                    // The only real constraint is a connected network, so the work waits until one
                    // is available; the false flags and the -1L delay values leave the other
                    // conditions unset.
                    Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggers);
                    WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DataUploadWorker.class);
                    builder.setConstraints(constraints);
                    builder.setInputData(data);
                    OneTimeWorkRequest workRequest = (OneTimeWorkRequest) builder.build();
                    WorkManager workManager = WorkManager.getInstance(fragment.requireContext());
                    // The request is queued as a chain that holds this single request.
                    workManager.beginWith(Collections.singletonList(workRequest)).enqueue();
                    // The work's state is observed by its id, and each WorkInfo change goes to
                    // UpsertResultObserver with code 7 for as long as the view lifecycle lasts.
                    WorkManager.getInstance(fragment.requireContext()).getWorkInfoByIdLiveData(workRequest.getId()).observe(fragment.getViewLifecycleOwner(), new UpsertResultObserver(fragment, 7));
                }
                return;
        }
    }
}
