/*
 * Returns the connectivity manager's current default network, or null if there is none.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.activeNetwork(): Network? {
    return this.activeNetwork
}
