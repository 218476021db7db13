/*
 * Inflates fragment_login and holds the email and password fields, login button and progress bar
 * found under its FrameLayout root. Building goes only through inflate, which inflates against the
 * optional parent without attaching, adds the root itself when asked, and hands it to the private
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.welteno.apps.chtiruwssp.R;

/** View binding of fragment_login. */
public final class FragmentLoginBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final TextInputEditText email;
    @NonNull public final MaterialButton loginBtn;
    @NonNull public final TextInputEditText password;
    @NonNull public final ProgressBar progressBar;

    /**
     * Each field is looked up by id in the root's subtree once, here; the fields are final, so the
     * binding never looks again.
     */
    private FragmentLoginBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.email = rootView.findViewById(R.id.email);
        this.loginBtn = rootView.findViewById(R.id.loginBtn);
        this.password = rootView.findViewById(R.id.password);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLoginBinding((FrameLayout) root);
    }
}
