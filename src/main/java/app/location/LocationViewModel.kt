package app.location

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Holds the latest location that LocationUpdatesService broadcast to HomeActivity; the data
 * acquisition form reads it.
 */
class LocationViewModel(application: Application) : AndroidViewModel(application) {
    val currentLocation = MutableLiveData<Location>()
}
