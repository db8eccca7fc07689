package com.quatetix.flutter.bg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The service's receiver: close stops the service, reload rebuilds it off the main thread, and device
 * idle mode pauses or wakes the core.
 */
class ServiceReceiver(val handler: BoxServiceHandler) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "aurora.SERVICE_CLOSE" -> handler.stopService()
            // The reload blocks until the core runs again.
            "aurora.SERVICE_RELOAD" -> GlobalScope.launch(Dispatchers.IO) { handler.serviceReload() }
            PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED -> handler.boxService?.let {
                if (context.getSystemService(PowerManager::class.java)!!.isDeviceIdleMode) it.pause() else it.wake()
            }
        }
    }
}
