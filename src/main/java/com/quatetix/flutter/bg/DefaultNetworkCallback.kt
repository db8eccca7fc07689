/*
 * Forwards system network callbacks to suspending handlers, blocking the callback thread in
 * runBlocking so each handler finishes before the callback returns.
 */
package com.quatetix.flutter.bg

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.runBlocking

object DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        runBlocking { onAvailableWork(network) }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        runBlocking {onCapabilitiesChangedWork(network)}
    }

    override fun onLost(network: Network) {
        runBlocking {onLostWork(network)}
    }
}
