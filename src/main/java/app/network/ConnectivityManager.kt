/*
 * Thin extension wrappers over ConnectivityManager for reading a network's capabilities and
 * unregistering a callback.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.networkCapabilitiesOf(network: Network?): NetworkCapabilities? {
    return this.getNetworkCapabilities(network)
}

fun NetworkCapabilities.hasCapability(capability: Int): Boolean {
    // Kotlin resolves this call to the platform member, because members take precedence over
    // extensions.
    return this.hasCapability(capability)
}

fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    this.unregisterNetworkCallback(networkCallback)
}
