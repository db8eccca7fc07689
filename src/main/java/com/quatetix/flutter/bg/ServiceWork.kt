package com.quatetix.flutter.bg

import android.widget.Toast
import com.quatetix.flutter.constant.Alert
import com.quatetix.flutter.constant.Status
import com.quatetix.flutter.database.SettingsStore
import go.Seq
import io.nekohasekai.libbox.Libbox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the handler's command server, then the core.
 */
suspend fun startCommandWork(handler: BoxServiceHandler) {
    try {
        val server = Libbox.newCommandServer(handler, 300)
        server.start()
        handler.commandServer = server
    } catch (e: Exception) {
        handler.stopAndAlert(Alert.StartCommandServer, e.message)
        return
    }
    handler.startService(false)
}

/**
 * A reload starts the core again after a short delay.
 */
suspend fun serviceReloadWork(handler: BoxServiceHandler) {
    handler.startService(true)
}

/**
 * On the main thread once the core runs; the notifier shows the notification on Started.
 */
suspend fun startServiceWork(handler: BoxServiceHandler) {
    handler.statusHolder.value = Status.Started
    SettingsStore.isServiceRunning = true
}

/**
 * A failed start: the alert is shown, and the handler is left Stopped, so a later start is taken.
 */
suspend fun stopAndAlertWork(handler: BoxServiceHandler, alert: Alert, message: String?) {
    Toast.makeText(handler.service, "$alert: $message", Toast.LENGTH_LONG).show()
    if (handler.receiverRegistered) {
        handler.service.unregisterReceiver(handler.closeReceiver)
        handler.receiverRegistered = false
    }
    handler.notifier.close()
    handler.commandServer?.close()
    handler.commandServer = null
    EmojiFontLoader.stop()
    handler.statusHolder.value = Status.Stopped
    handler.service.stopSelf()
}

/**
 * Closes the core, the command server, the TUN and the network monitor, then reports Stopped.
 */
suspend fun stopServiceWork(handler: BoxServiceHandler) {
    handler.commandServer?.setService(null)
    handler.boxService?.let {
        runCatching { it.close() }
        Seq.destroyRef(it.refnum)
    }
    handler.boxService = null
    handler.commandServer?.close()
    handler.commandServer = null
    handler.tunDescriptor?.close()
    handler.tunDescriptor = null
    EmojiFontLoader.stop()
    SettingsStore.isServiceRunning = false
    withContext(Dispatchers.Main) {
        handler.statusHolder.value = Status.Stopped
        handler.service.stopSelf()
    }
}
