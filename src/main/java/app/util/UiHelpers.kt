package app.util

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import util.NavigationHelper

/**
 * The session preferences (NavigationHelper.pref).
 */
val pref: SharedPreferences get() = NavigationHelper.pref

fun Context.showToast(message: String?) {
    NavigationHelper.showToast(this, message)
}

fun Context.toastShort(message: String?) {
    NavigationHelper.showToast(this, message)
}

/**
 * Returns an indefinite snackbar, unshown; its action runs action and then dismisses it.
 */
fun View.snack(message: String, actionText: String, action: (View) -> Unit): Snackbar =
    NavigationHelper.showSnackbarWithAction(this, message, Snackbar.LENGTH_INDEFINITE, actionText, action)

/**
 * Returns the snackbar unshown; its action (hidden when actionText is empty) dismisses it.
 */
fun View.showSnackbar(message: String, length: Int, actionText: String): Snackbar =
    NavigationHelper.showSnackbarWithAction(this, message, length, actionText) {}

fun buildAlertDialog(
    fragment: Fragment,
    title: String,
    message: String,
    positiveText: String,
    listener: (Int) -> Unit
): AlertDialog = NavigationHelper.showConfirmDialog(fragment, title, message, positiveText, listener)
