/*
 * Supplies the current default Network to suspending callers. Normally get sends a
 * CoroutineJobHolder to networkActor and awaits the job inside it; with fallback set it reads
 * activeNetwork directly and throws UnknownHostException when there is none.
 */
package com.quatetix.flutter.bg

import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import com.quatetix.flutter.AuroraApplication
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor

object DefaultNetworkListener {
    /**
     * Capacity 0 makes send wait until the actor receives; Unconfined starts the actor body on the
     * sender's thread.
     */
    val networkActor = GlobalScope.actor<Any> (Dispatchers.Unconfined, capacity = 0) { networkActorWork(this)}

    var fallback = false
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Requires internet and unrestricted networks while dropping the validated and captive-portal
     * demands.
     */
    val networkRequest = NetworkRequest.Builder().apply {
        addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        removeCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        removeCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)
    }.build()

    @Throws(UnknownHostException::class)
    suspend fun get(): Network {
        return if (fallback) {
            AuroraApplication.connectivity.activeNetwork
                ?: throw UnknownHostException()
        } else {
            val r = CoroutineJobHolder()
            networkActor.send(r)
            r.job.await()
        }
    }

}
