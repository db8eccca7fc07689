package com.quatetix.flutter.bg

import android.net.Network
import android.os.Build
import com.quatetix.flutter.AuroraApplication
import com.quatetix.flutter.InstanceFactory
import kotlinx.coroutines.channels.ActorScope

/**
 * The network actor: keeps the current network and the listeners, and answers get() requests
 * (held until a network is known). The callback is registered while any listener is.
 */
suspend fun networkActorWork(scope: ActorScope<Any>) {
    val listeners = HashMap<Any, InstanceFactory>()
    val waiting = ArrayList<CoroutineJobHolder>()
    var network: Network? = null
    for (event in scope.channel) when (event) {
        is CoroutineJobHolder -> if (network != null) event.job.complete(network) else waiting.add(event)
        is ProfileUpdatedEvent -> {
            if (listeners.isEmpty()) {
                try {
                    val connectivity = AuroraApplication.connectivity
                    if (Build.VERSION.SDK_INT >= 26) {
                        connectivity.requestNetwork(DefaultNetworkListener.networkRequest, DefaultNetworkCallback, DefaultNetworkListener.mainHandler)
                    } else {
                        connectivity.requestNetwork(DefaultNetworkListener.networkRequest, DefaultNetworkCallback)
                    }
                } catch (e: RuntimeException) {
                    // Without the callback, get() reads the active network instead.
                    DefaultNetworkListener.fallback = true
                }
            }
            listeners[event.profile] = event.settings
            if (network != null) event.settings(network)
        }
        is ProfileSelectedEvent -> if (listeners.remove(event.profile) != null && listeners.isEmpty()) {
            runCatching { AuroraApplication.connectivity.unregisterNetworkCallback(DefaultNetworkCallback) }
            network = null
        }
        is NetworkAvailableEvent -> {
            network = event.network
            for (request in waiting) request.job.complete(event.network)
            waiting.clear()
            for (listener in listeners.values) listener(network)
        }
        is NetworkCapabilitiesEvent -> if (event.network == network) {
            for (listener in listeners.values) listener(network)
        }
        is NetworkLostEvent -> if (event.network == network) {
            network = null
            for (listener in listeners.values) listener(null)
        }
    }
}

suspend fun onAvailableWork(network: Network) {
    DefaultNetworkListener.networkActor.send(NetworkAvailableEvent(network))
}

suspend fun onCapabilitiesChangedWork(network: Network) {
    DefaultNetworkListener.networkActor.send(NetworkCapabilitiesEvent(network))
}

suspend fun onLostWork(network: Network) {
    DefaultNetworkListener.networkActor.send(NetworkLostEvent(network))
}
