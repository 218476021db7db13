package utils

import android.content.SharedPreferences
import android.view.View
import com.google.android.material.snackbar.Snackbar
import app.util.snack as appSnack

/**
 * The session preferences (NavigationHelper.pref), as HomeActivity reads them.
 */
val pref: SharedPreferences get() = util.NavigationHelper.pref

/**
 * The indefinite action snackbar of app.util.snack.
 */
fun View.snack(message: String, actionText: String, action: (View) -> Unit): Snackbar =
    appSnack(message, actionText, action)
