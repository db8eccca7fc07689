/*
 * Runs the VPN as an Android VpnService that is also libbox's platform interface. Start commands
 * and revocation go to one BoxServiceHandler, and each bind gets either the framework's VPN binder
 * or that handler's status binder.
 */
package com.quatetix.flutter.bg

import android.content.Intent
import android.net.VpnService
import android.os.IBinder
import app.compat.TaggedAdapter
import io.nekohasekai.libbox.NetworkInterfaceIterator
import io.nekohasekai.libbox.PlatformInterface

/**
 * The VPN service: its BoxServiceHandler runs the core; other binding clients get the status
 * binder.
 */
class VPNService : VpnService(), PlatformInterface {
    val handler = BoxServiceHandler(this, this)
    var systemProxyAvailable = false
    var systemProxyEnabled = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) =
        handler.onStartCommand(intent, flags, startId)

    /**
     * A bind whose action is VpnService.SERVICE_INTERFACE gets VpnService's own binder; any other
     * action, or a null intent, gets the status binder.
     */
    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == SERVICE_INTERFACE) super.onBind(intent) else handler.statusFlow

    override fun onRevoke() = handler.stopService()

    override fun getInterfaces(): NetworkInterfaceIterator =
        TaggedAdapter(19, java.net.NetworkInterface.getNetworkInterfaces())
}
