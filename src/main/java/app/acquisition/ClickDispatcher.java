/*
 * Routes clicks from several screens through one listener. The eventType given at construction
 * picks the action, and target is cast to the type that action expects, so a mismatched pair fails
 * with ClassCastException on the first click. Type 0 submits the text of a recommendation sheet, 1
 * opens the new data acquisition form, 2 checks login input and starts a login coroutine, 3 opens
 * a package report, 4 dismisses a snackbar, and any other value opens the app's system settings
 * page. Both fields are final, so one instance always performs the same action on the same object.
 */
package app.acquisition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.welteno.apps.chtiruwssp.R;
import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionListFragment;
import com.welteno.apps.chtiruwssp.ui.auth.LoginFragment;
import com.welteno.apps.chtiruwssp.ui.package_dashboard.PackageDetailsFragment;
import com.google.android.material.snackbar.Snackbar;

import app.logging.Logger;
import app.ui.ScreenState;
import app.databinding.FragmentAddRecommendationBinding;
import databinding.FragmentLoginBinding;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import login.LoginCoroutine;
import app.login.LoginViewModel;
import model.LoginRequest;
import androidx.fragment.app.Fragment;
import util.NavigationHelper;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int eventType;

    public ClickDispatcher(int eventType, Object target) {
        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int actionType = eventType;
        {
            switch (actionType) {
                case 0:
                    // submit the written recommendation
                    AddRecommendationSheet addRecommendationSheet = (AddRecommendationSheet) target;
                    // The keyboard is hidden first on every click, whether or not the text is then
                    // accepted.
                    NavigationHelper.hideKeyboard(addRecommendationSheet);
                    FragmentAddRecommendationBinding recommendationBinding = addRecommendationSheet.binding;
                    CharSequence recommendation;
                    if (recommendationBinding != null) {
                        EditText input = recommendationBinding.recommendationET;
                        recommendation = input != null ? input.getText() : null;
                    } else {
                        recommendation = null;
                    }
                    // Trimming makes input of only spaces count as empty: "   " becomes "" with
                    // length 0, so the toast is shown and the callback is not called.
                    CharSequence trimmed = String.valueOf(recommendation).trim();
                    String text = trimmed.toString();
                    int isEmpty = (text.length() == 0) ? 1 : 0;
                    if (isEmpty != 0) {
                        // When getContext() returns null the message is skipped and the click ends
                        // with no other effect.
                        Context context = addRecommendationSheet.getContext();
                        if (context != null) {
                            NavigationHelper.showToast(context, "Write recommendation");
                        }
                    } else {
                        // Non-empty text reaches the onTextSubmitted callback already trimmed.
                        // With no callback set, the click does nothing beyond hiding the keyboard.
                        Function1 onTextSubmitted = addRecommendationSheet.onTextSubmitted;
                        if (onTextSubmitted != null) {
                            onTextSubmitted.invoke(text);
                        }
                    }
                    return;
                case 1:
                    // open the form for a new data acquisition
                    DataAcquisitionListFragment dataAcquisitionListFragment = (DataAcquisitionListFragment) target;
                    Logger.log("add new data");
                    // No Bundle is passed, so the upsert destination opens with no arguments from
                    // this screen.
                    NavigationHelper.findNavController(dataAcquisitionListFragment).navigate(R.id.nav_action_dataAcquisition_dataAcquisitionUpsert, null, null);
                    return;
                case 2:
                    // validate the credentials, then log in
                    LoginFragment loginFragment = (LoginFragment) target;
                    FragmentLoginBinding emailBinding = loginFragment.getBinding();

                    CharSequence trimmedText = String.valueOf(emailBinding.email.getText()).trim();
                    String email = trimmedText.toString();
                    FragmentLoginBinding passwordBinding = loginFragment.getBinding();

                    trimmedText = String.valueOf(passwordBinding.password.getText()).trim();
                    String password = trimmedText.toString();
                    boolean valid = false;

                    if (email.length() == 0) {
                        Context context = loginFragment.getContext();
                        if (context != null) {
                            NavigationHelper.showToast(context, "Please enter email address");
                        }
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        Context context = loginFragment.getContext();
                        if (context != null) {
                            NavigationHelper.showToast(context, "Please enter valid email address");
                        }
                    } else if (password.length() == 0) {
                        Context context = loginFragment.getContext();
                        if (context != null) {
                            NavigationHelper.showToast(context, "Please enter password");
                        }
                    } else if (password.length() < 6) {
                        Context context = loginFragment.getContext();
                        if (context != null) {
                            NavigationHelper.showToast(context, "Password must be at least 6 characters");
                        }
                    } else {
                        valid = true;
                    }

                    // The fields are read and trimmed again here, giving the same values that were
                    // just validated.
                    if (valid) {
                        FragmentLoginBinding loginEmailBinding = loginFragment.getBinding();

                        String emailText = String.valueOf(loginEmailBinding.email.getText()).trim();
                        FragmentLoginBinding loginPasswordBinding = loginFragment.getBinding();

                        String passwordText = String.valueOf(loginPasswordBinding.password.getText()).trim();
                        // pref must be set before this click. When it is null, the branch throws
                        // null, which raises NullPointerException.
                        SharedPreferences preferences = NavigationHelper.pref;
                        if (preferences != null) {
                            // A missing key gives "", so the request is still built, with an empty
                            // firebaseToken or deviceId.
                            String firebaseToken = preferences.getString("firebaseToken", "");

                            LoginViewModel viewModel = loginFragment.getViewModel();
                            preferences = NavigationHelper.pref;
                            if (preferences != null) {
                                String deviceId = preferences.getString("deviceId", "");

                                LoginRequest request = new LoginRequest(emailText, passwordText, firebaseToken, deviceId);
                                // The Loading state is set before the launch, so observers see it
                                // before any state the coroutine sets. The coroutine runs on the
                                // IO dispatcher inside viewModelScope, which cancels it when the
                                // ViewModel is cleared.
                                viewModel.screenState.setValue(new ScreenState.Loading(true));
                                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginCoroutine(viewModel, request));
                            } else {
                                throw null;
                            }
                        } else {
                            throw null;
                        }
                    }
                    return;
                case 3:
                    // open the package report
                    PackageDetailsFragment packageDetailsFragment = (PackageDetailsFragment) target;
                    int DEFAULT_ID = PackageDetailsFragment.DEFAULT_ID;
                    // The report destination receives dashboardId 0, this fragment's packageId as
                    // id, and a fixed title.
                    Bundle bundle = NavigationHelper.bundleOf(new Pair<>("dashboardId", 0), new Pair<>("id", packageDetailsFragment.packageId), new Pair<>("title", "Package Report"));
                    NavigationHelper.findNavController(packageDetailsFragment).navigate(R.id.nav_action_package_report, bundle, null);
                    return;
                case 4:
                    // dismiss the snackbar
                    Snackbar snackbar = (Snackbar) target;
                    snackbar.dismiss();
                    return;
                // Any eventType outside 0 to 4 reaches the settings block below, so target must
                // then be a Fragment.
                default:
                    break;
            }

            {
                // open this app's page in the system settings
                Fragment settingsFragment = (Fragment) target;
                // requireContext() throws IllegalStateException when the fragment is not attached,
                // so this path needs an attached fragment.
                String packageName = settingsFragment.requireContext().getPackageName();
                // The URI has the form package:<packageName>, which the
                // APPLICATION_DETAILS_SETTINGS action uses to open this app's own page.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, (String) null));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the settings screen starts in its
                // own task.
                intent.addFlags(268435456);
                settingsFragment.startActivity(intent);
            }
        }
    }
}
