package com.welteno.apps.chtiruwssp.ui.auth

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity

/**
 * Shows an error with its title and an OK button that closes it.
 */
fun Context.showErrorDialog(title: String, message: String) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/**
 * "success": the login is done, so HomeActivity replaces the login screen. "logout": the session
 * ends (HomeActivity.logout).
 */
fun Fragment.navigateTo(route: String) {
    when (route) {
        "success" -> {
            val activity = requireActivity()
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finish()
        }
        "logout" -> (requireActivity() as HomeActivity).logout()
    }
}
