package com.quatetix.flutter

import android.net.Network
import android.net.VpnService
import app.json.Json
import com.quatetix.flutter.bg.BoxServiceHandler
import com.quatetix.flutter.bg.EmojiFontLoader

/**
 * Merged initializer; [kind] 1 gives the shared Json (SharedInstances.sharedInstance). Kind 0 is
 * the network monitor's listener: the VPN's traffic follows the default network.
 */
class InstanceFactory(val kind: Int) : () -> Any?, (Network?) -> Any? {

    override fun invoke(): Any? = when (kind) {
        1 -> Json.Default
        else -> throw IllegalArgumentException("InstanceFactory($kind)")
    }

    override fun invoke(network: Network?): Any? {
        EmojiFontLoader.defaultNetwork = network
        return (BoxServiceHandler.instance?.service as? VpnService)?.setUnderlyingNetworks(network?.let { arrayOf(it) })
    }
}
