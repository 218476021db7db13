package com.welteno.apps.chtiruwssp.ui.my_acquisition

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.acquisition.DataAcquisitionUpsertFragment
import com.welteno.apps.chtiruwssp.ui.home.HomeScreenTest
import com.welteno.apps.chtiruwssp.ui.home.launchHome
import com.welteno.apps.chtiruwssp.ui.home.logIn
import org.robolectric.shadows.ShadowDialog

/**
 * "My Data Acquisition" opened from the home screen by a logged-in user, against the API stand-in.
 */
abstract class MyDataAcquisitionScreen : HomeScreenTest() {

    /** Logs in (what the login screen stores), opens the screen and waits for its list. */
    protected fun openAs(email: String, password: String): MyDataAcquisitionFragment {
        logIn(email, password)
        activity = launchHome()
        activity.navController.navigate(R.id.nav_myDataAcquisition)
        waitFor { screen() is MyDataAcquisitionFragment && list().binding!!.progressBar.visibility == View.GONE }
        return list()
    }

    protected fun list() = screen() as MyDataAcquisitionFragment

    protected fun form() = screen() as DataAcquisitionUpsertFragment

    /** Each row as the user reads it: indicator, date, and "edit" when its Edit button shows. */
    protected fun rows(): List<String> {
        val recycler = list().binding!!.recyclerView
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.map { row ->
            listOf(text(row, R.id.indicatorName), text(row, R.id.dateText)).joinToString(" ") +
                if (row.findViewById<View>(R.id.editButton).visibility == View.VISIBLE) " edit" else ""
        }
    }

    /** Taps a button (R.id.editButton or R.id.viewButton) on the row of the given date, then waits for the form. */
    protected fun openRow(date: String, button: Int): DataAcquisitionUpsertFragment {
        val recycler = list().binding!!.recyclerView
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { text(it, R.id.dateText) == date }
        row.findViewById<View>(button).performClick()
        waitFor { screen() is DataAcquisitionUpsertFragment && !form().binding!!.details.text.isNullOrEmpty() }
        return form()
    }

    protected fun record(id: Int): JsonObject? = server.acquisitions().firstOrNull { it.get("id").asInt == id }

    protected fun confirm() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    protected fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    protected fun items(recycler: RecyclerView, id: Int): List<String> =
        (0 until recycler.childCount).map { text(recycler.getChildAt(it), id) }

    protected fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

}
