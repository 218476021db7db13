package util

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.ScreenState
import com.google.android.material.snackbar.Snackbar

/**
 * The session preferences and the small UI helpers that screens share.
 */
object NavigationHelper {

    /**
     * The session preferences, set by MainApplication before anything reads them.
     */
    lateinit var pref: SharedPreferences

    /**
     * Shows message in a short Toast; a null message shows nothing.
     */
    @JvmStatic
    fun showToast(context: Context, message: String?) {
        if (message == null) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows message in a short Toast; a null message shows nothing.
     */
    @JvmStatic
    fun showMessage(context: Context, message: String?) = showToast(context, message)

    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        val view = fragment.view ?: fragment.activity?.currentFocus ?: return
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun setTitle(fragment: Fragment, title: String) {
        (fragment.requireActivity() as AppCompatActivity).supportActionBar?.title = title
    }

    /**
     * Hands the state to render, which shows it on the screen's own views.
     */
    @JvmStatic
    fun renderDefaultScreenState(state: ScreenState, render: () -> Unit) {
        render()
    }

    /**
     * Shows message in a short snackbar.
     */
    @JvmStatic
    fun showSnackbar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Returns the snackbar unshown; its action runs action and then dismisses it.
     */
    @JvmStatic
    fun showSnackbarWithAction(
        view: View,
        message: String,
        length: Int,
        actionText: String,
        action: (View) -> Unit
    ): Snackbar {
        val snackbar = Snackbar.make(view, message, length)
        snackbar.setAction(actionText) {
            action(it)
            snackbar.dismiss()
        }
        return snackbar
    }

    /**
     * Returns the dialog unshown: a positive button with positiveText and a Cancel button, both
     * reporting the DialogInterface.BUTTON_* constant of the button pressed.
     */
    @JvmStatic
    fun showConfirmDialog(
        fragment: Fragment,
        title: String,
        message: String,
        positiveText: String,
        listener: (Int) -> Unit
    ): AlertDialog =
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, which -> listener(which) }
            .setNegativeButton("Cancel") { _, which -> listener(which) }
            .create()
}
