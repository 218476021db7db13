package ui

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener

/**
 * The location settings are satisfied: GPS is reported as on.
 */
class GpsSuccessListener(private val gpsStatusListener: (Boolean) -> Unit) : OnSuccessListener<LocationSettingsResponse> {
    override fun onSuccess(response: LocationSettingsResponse?) {
        gpsStatusListener(true)
    }
}
