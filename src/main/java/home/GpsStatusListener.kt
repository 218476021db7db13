package home

import app.logging.Logger
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity

/**
 * Told by the GPS check whether GPS is on.
 */
class GpsStatusListener(private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(isGpsEnabled: Boolean) {
        Logger.tag().log("${activity.javaClass.simpleName} GPS enabled: $isGpsEnabled")
    }
}
