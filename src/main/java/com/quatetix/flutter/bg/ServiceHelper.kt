package com.quatetix.flutter.bg

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Binds VPNService and hands it a status callback: with keepListening the callback gets every
 * status until dispose(), otherwise only the current one.
 */
class ServiceHelper(val context: Context, callback: StatusCallback, val keepListening: Boolean) : ServiceConnection {
    val callbackStub = ServiceCallbackStub(callback)
    var binder: IBinder? = null
    var bound = false

    fun initialize() {
        bound = context.bindService(Intent(context, VPNService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    fun dispose() {
        if (!bound) return
        bound = false
        binder?.let {
            if (keepListening) runCatching { StatusFlow.call(it, StatusFlow.DESCRIPTOR, 2) { p -> p.writeStrongBinder(callbackStub) } }
            binder = null
        }
        context.unbindService(this)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        binder = service ?: return
        StatusFlow.call(service, StatusFlow.DESCRIPTOR, if (keepListening) 1 else 3) { it.writeStrongBinder(callbackStub) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        binder = null
    }
}
