/*
 * Listens to the drawer and, once it has opened, hides the soft keyboard of whichever view in the
 * activity holds focus.
 */
package home

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.drawerlayout.widget.DrawerLayout
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity

/**
 * Hides the keyboard when the drawer opens over a focused field.
 */
class DrawerStateListener(private val activity: HomeActivity) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        // With no focused view there is no window token to hide from, so it returns.
        val focused = activity.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
