/*
 * Collects email and password, asks the login view model to sign in, and turns its state streams
 * into UI feedback. A Firebase Messaging token request is started when the view is created.
 * screenState is handed to ActionDispatcher, while uiState toggles the progress bar, shows a
 * dialog chosen by the ServiceError type, and navigates to "success" on its action. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.welteno.apps.chtiruwssp.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.welteno.apps.chtiruwssp.R
import com.google.firebase.messaging.FirebaseMessaging
import app.callback.ActionDispatcher
import app.login.LoginViewModel
import org.koin.android.ext.android.inject
import databinding.FragmentLoginBinding

class LoginFragment : Fragment() {

    val viewModel by inject<LoginViewModel>()
    private var _binding: FragmentLoginBinding? = null
    /**
     * Throws if accessed outside the view's lifetime, since _binding is null then.
     */
    val binding: FragmentLoginBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the binding so the fragment does not hold the destroyed view tree.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The completion listener is empty, so the token result is ignored in this file.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { }

        this.binding.loginBtn.setOnClickListener {
            // Field text is sent as typed, with no trimming or empty check here, together with the
            // fragment itself.
            this.viewModel.login(this@LoginFragment,
                email = this.binding.email.text.toString(),
                password = this.binding.password.text.toString()
            )
        }
        // Both observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed.
        this.viewModel.screenState.observe(viewLifecycleOwner, ActionDispatcher(2, this))
        // The inner onError parameter shadows the outer error name; as in the list screen, only a
        // 403 shows no dialog, and any other failure gets a dialog picked by its ServiceError
        // type.
        this.viewModel.uiState.observe(this@LoginFragment.viewLifecycleOwner) { error ->
            error.processing(
                onError = { error ->
                    when (error) {
                        is ServiceError.APIError -> if (error.code == 403) { }
                            else this.requireContext().showErrorDialog(
                                title = getString(R.string.api_error_title),
                                message = getString(R.string.something_went_wrong_message)
                            )
                        is ServiceError.NetworkError -> this.requireContext().showErrorDialog(
                            title = getString(R.string.network_error_title),
                            message = getString(R.string.something_went_wrong_message)
                        )
                        is ServiceError.HeaderError -> this.requireContext().showErrorDialog(
                            title = getString(R.string.header_error_title),
                            message = getString(R.string.something_went_wrong_message)
                        )
                        else -> this.requireContext().showErrorDialog(
                            title = getString(R.string.unknown_error_title),
                            message = getString(R.string.unknown_error_message)
                        )
                    }
                },
                enableLoader = { this.binding.progressBar.isVisible = true },
                disableLoader = { this.binding.progressBar.isVisible = false },
                performAction = { navigateTo("success") }
            )
        }
    }
}
