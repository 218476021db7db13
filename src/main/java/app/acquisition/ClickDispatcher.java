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
import databinding.ActivityHomeBinding;
import databinding.FragmentLoginBinding;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import login.LoginCoroutine;
import login.LoginViewModel;
import mb.h_2;
import model.LoginRequest;
import sb.k_2;
import settings.AppSettingsFragment;
import tb.h0_2;
import util.NavigationHelper;

/**
 * One listener serves several screens. eventType picks the branch, and target must be the type
 * that branch casts to, or onClick throws ClassCastException.
 */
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
                    int NO_STYLE = AddRecommendationSheet.NO_STYLE;
                    h_2.f(addRecommendationSheet, "this$0");
                    NavigationHelper.hideKeyboard(addRecommendationSheet);
                    ActivityHomeBinding recommendationBinding = addRecommendationSheet.binding;
                    CharSequence recommendation;
                    if (recommendationBinding != null) {
                        EditText input = (EditText) recommendationBinding.input;
                        recommendation = input != null ? input.getText() : null;
                    } else {
                        recommendation = null;
                    }
                    CharSequence trimmed = k_2.L0(String.valueOf(recommendation));
                    String text = trimmed.toString();
                    int isEmpty = (text.length() == 0) ? 1 : 0;
                    // When the text is empty, only a toast is shown and the callback is not
                    // called.
                    if (isEmpty != 0) {
                        // When m() returns null, the message is skipped instead of failing.
                        Context context = addRecommendationSheet.m();
                        if (context != null) {
                            NavigationHelper.showToast(context, "Write recommendation");
                        }
                    } else {
                        // With no onTextSubmitted set, a non-empty submission is dropped without
                        // notice.
                        Function1 onTextSubmitted = addRecommendationSheet.onTextSubmitted;
                        if (onTextSubmitted != null) {
                            onTextSubmitted.invoke(text);
                        }
                    }
                    return;
                case 1:
                    // open the form for a new data acquisition
                    DataAcquisitionListFragment dataAcquisitionListFragment = (DataAcquisitionListFragment) target;
                    int defaultValue = DataAcquisitionListFragment.defaultValue;
                    h_2.f(dataAcquisitionListFragment, "this$0");
                    Logger.log("add new data");
                    // Navigates with no arguments bundle.
                    NavigationHelper.findNavController(dataAcquisitionListFragment).g(R.id.nav_action_dataAcquisition_dataAcquisitionUpsert, null, null);
                    return;
                case 2:
                    // validate the credentials, then log in
                    LoginFragment loginFragment = (LoginFragment) target;
                    int defaultValue1 = LoginFragment.defaultValue;
                    h_2.f(loginFragment, "this$0");
                    FragmentLoginBinding emailBinding = loginFragment.binding;
                    h_2.c(emailBinding);

                    CharSequence trimmedText = k_2.L0(String.valueOf(emailBinding.emailInput.getText()));
                    String email = trimmedText.toString();
                    FragmentLoginBinding passwordBinding = loginFragment.binding;
                    h_2.c(passwordBinding);

                    trimmedText = k_2.L0(String.valueOf(passwordBinding.passwordInput.getText()));
                    String password = trimmedText.toString();
                    // The checks run in this order and stop at the first failure, so a click shows
                    // at most one toast: empty email, email format, empty password, then length.
                    boolean valid = false;

                    if (email.length() == 0) {
                        Context context = loginFragment.m();
                        if (context != null) {
                            NavigationHelper.showToast(context, "Please enter email address");
                        }
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        Context context = loginFragment.m();
                        if (context != null) {
                            NavigationHelper.showToast(context, "Please enter valid email address");
                        }
                    } else if (password.length() == 0) {
                        Context context = loginFragment.m();
                        if (context != null) {
                            NavigationHelper.showToast(context, "Please enter password");
                        }
                    } else if (password.length() < 6) {
                        Context context = loginFragment.m();
                        if (context != null) {
                            NavigationHelper.showToast(context, "Password must be at least 6 characters");
                        }
                    } else {
                        valid = true;
                    }

                    if (valid) {
                        FragmentLoginBinding loginEmailBinding = loginFragment.binding;
                        h_2.c(loginEmailBinding);

                        // Both fields are read again through the same steps as the checks above,
                        // so the request carries the values that were validated.
                        String emailText = k_2.L0(String.valueOf(loginEmailBinding.emailInput.getText())).toString();
                        FragmentLoginBinding loginPasswordBinding = loginFragment.binding;
                        h_2.c(loginPasswordBinding);

                        String passwordText = k_2.L0(String.valueOf(loginPasswordBinding.passwordInput.getText())).toString();
                        // pref must be set before this click. When it is null, the branch calls
                        // h_2.k and then throw null, which raises NullPointerException.
                        SharedPreferences preferences = NavigationHelper.pref;
                        if (preferences != null) {
                            // Missing keys fall back to an empty string, so the login request is
                            // still built without a token or device id.
                            String firebaseToken = preferences.getString("firebaseToken", "");
                            h_2.c(firebaseToken);

                            LoginViewModel viewModel = (LoginViewModel) loginFragment.viewModel.getValue();
                            preferences = NavigationHelper.pref;
                            if (preferences != null) {
                                String deviceId = preferences.getString("deviceId", "");
                                h_2.c(deviceId);

                                LoginRequest request = new LoginRequest(emailText, passwordText, firebaseToken, deviceId);
                                viewModel.getClass();
                                // The progress state is handed to screenState before the login
                                // coroutine is launched.
                                viewModel.screenState.j(new ScreenState.ProgressState(true, 2));
                                q8.a_2.H(u9.b_2.C(viewModel), h0_2.b, new LoginCoroutine(viewModel, request, null), 2);
                            } else {
                                h_2.k("pref");
                                throw null;
                            }
                        } else {
                            h_2.k("pref");
                            throw null;
                        }
                    }
                    return;
                case 3:
                    // open the package report
                    PackageDetailsFragment packageDetailsFragment = (PackageDetailsFragment) target;
                    int DEFAULT_ID = PackageDetailsFragment.DEFAULT_ID;
                    h_2.f(packageDetailsFragment, "this$0");
                    // dashboardId is always 0 here. id carries this fragment's packageId.
                    Bundle bundle = NavigationHelper.bundleOf(new Pair<>("dashboardId", 0), new Pair<>("id", packageDetailsFragment.packageId), new Pair<>("title", "Package Report"));
                    NavigationHelper.findNavController(packageDetailsFragment).g(R.id.nav_action_package_report, bundle, null);
                    return;
                case 4:
                    // dismiss the snackbar
                    Snackbar snackbar = (Snackbar) target;
                    h_2.f(snackbar, "$snackbar");
                    snackbar.b(3);
                    return;
                // Any eventType outside 0 to 4 reaches the settings block below, so target must
                // then be an AppSettingsFragment.
                default:
                    break;
            }

            {
                // open this app's page in the system settings
                AppSettingsFragment settingsFragment = (AppSettingsFragment) target;
                int DEFAULT_ID = AppSettingsFragment.DEFAULT_ID;
                h_2.f(settingsFragment, "this$0");
                String packageName = settingsFragment.S().getPackageName();
                // Uri.fromParts with scheme package and no fragment gives package:<packageName>,
                // which points the details screen at this app.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, (String) null));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000).
                intent.addFlags(268435456);
                settingsFragment.X(intent);
            }
        }
    }
}
