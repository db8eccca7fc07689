package com.quatetix.flutter.bg

import android.net.Network
import com.quatetix.flutter.InstanceFactory

/**
 * The service's default-network monitor: load() hands its listener to the network actor, stop()
 * takes it back.
 */
object EmojiFontLoader {
    /** The default network as last reported, null while there is none. */
    var defaultNetwork: Network? = null

    suspend fun load() {
        DefaultNetworkListener.networkActor.send(ProfileUpdatedEvent(this, InstanceFactory(0)))
    }

    suspend fun stop() {
        DefaultNetworkListener.networkActor.send(ProfileSelectedEvent(this))
    }
}
