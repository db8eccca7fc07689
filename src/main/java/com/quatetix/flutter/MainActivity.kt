package com.quatetix.flutter

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quatetix.flutter.bg.ForegroundService
import com.quatetix.flutter.bg.ServiceHelper
import com.quatetix.flutter.bg.StatusCallback
import com.quatetix.flutter.constant.Status
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * The Flutter activity: registers the status plugin on its engine and keeps statusState in step
 * with the VPN service through its own ServiceHelper.
 */
class MainActivity : FlutterFragmentActivity(), StatusCallback {

    companion object {
        lateinit var instance: MainActivity
        var initError: String = ""
    }

    @JvmField
    val statusState = MutableLiveData(Status.Stopped)
    val serviceHelper = ServiceHelper(this, this, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        instance = this
        super.onCreate(savedInstanceState)
        // The marker service keeps the app's task alive while the VPN runs.
        startService(Intent(this, ForegroundService::class.java))
        serviceHelper.initialize()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(AndroidEventPlugin())
    }

    override fun onStatusChanged(status: Status) {
        // The service reports its status again on registration; a repeat is not a change.
        if (statusState.value != status) statusState.value = status
    }

    override fun onDestroy() {
        serviceHelper.dispose()
        super.onDestroy()
    }
}
