package com.quatetix.flutter

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.os.Build
import app.device.DeviceInfoProvider
import app.device.DeviceRiskReporter

/**
 * Creates the service notification channel and starts the device-risk collector.
 */
class AuroraApplication : Application() {

    companion object {
        lateinit var instance: AuroraApplication
        val connectivity by lazy { DeviceInfoProvider(5)() as ConnectivityManager }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel("service", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            (DeviceInfoProvider(4)() as NotificationManager).createNotificationChannel(channel)
        }
        DeviceRiskReporter.start(this)
    }
}
