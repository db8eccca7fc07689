package com.quatetix.flutter.bg

import android.app.Service
import androidx.core.app.ServiceCompat
import androidx.lifecycle.MutableLiveData
import com.quatetix.flutter.constant.Status
import notifications.NotificationBuilder

/**
 * Shows the foreground notification through the running ForegroundService once the status is
 * Started; close() removes it.
 */
class Notifier(val statusHolder: MutableLiveData<Status>, val service: Service) {

    init {
        statusHolder.observeForever(FunctionObserver(ObserverFunction { if (it == Status.Started) show() }))
    }

    fun show() {
        val foreground = ServiceHolder.service ?: return
        val builder = ForegroundNotificationBuilder(ServiceHolder(service)).invoke() as NotificationBuilder
        foreground.startForeground(1, builder.build())
    }

    fun close() {
        ServiceHolder.service?.let { ServiceCompat.stopForeground(it, ServiceCompat.STOP_FOREGROUND_REMOVE) }
    }
}
