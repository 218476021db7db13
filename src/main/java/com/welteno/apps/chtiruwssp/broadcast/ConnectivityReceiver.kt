/*
 * Turns each connectivity broadcast into one true/false callback on the single listener held in
 * the companion object. Whoever assigns that listener receives every change. Broadcasts that
 * arrive while it is null are dropped before any connectivity check runs.
 */
package com.welteno.apps.chtiruwssp.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectivityReceiver : BroadcastReceiver() {

    interface NetworkStateListener {
        fun onNetworkChanged(isConnected: Boolean)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The shared listener is read once into a local, so it cannot become null between this
        // check and the call at the end.
        val networkListener = listener ?: return
        var isConnected = false
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 23 the active network's INTERNET capability decides. Older versions use
            // NetworkInfo, which also counts a connecting network as connected.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    isConnected =
                        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            ?: false
                }
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo
                isConnected = networkInfo?.isConnectedOrConnecting ?: false
            }
        }

        networkListener.onNetworkChanged(isConnected)
    }

    companion object {
        var listener: NetworkStateListener? = null
    }
}
