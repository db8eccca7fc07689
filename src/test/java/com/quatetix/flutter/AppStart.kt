/*
 * Runs the start, reload and close cycle once and prints each status. It asserts nothing.
 */
package com.quatetix.flutter

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.quatetix.flutter.bg.ForegroundService
import com.quatetix.flutter.bg.VPNService
import io.nekohasekai.libbox.Libbox
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host (README, "Start"): the host's part only, as Android and the Dart side
 * would do it; each status Flutter receives is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds every message the Dart side receives on android_event_channel. Its size is what
     * idleUntil waits on.
     */
    private val got = ArrayList<Any?>()

    /**
     * There is no timeout, so a missing status makes this loop forever. The sleep lets background
     * threads move forward between passes of the main looper.
     */
    private fun idleUntil(count: Int) {
        while (got.size < count) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun start() {
        // The config Flutter hands to the core.
        Libbox.setSBConfig("{}")
        val vpn = Robolectric.buildService(VPNService::class.java).create().get()
        // bindService for VPNService then hands back this service's binder, as Android would after
        // binding.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VPNService::class.java), vpn.onBind(Intent()))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = activity.flutterEngine.dartEnd
        dart.setMessageHandler("android_event_channel") { got.add(it); println("status: $it") }
        // "listen" subscribes the Dart end, and from then on status changes arrive as messages.
        dart.send("android_event_channel", "listen")
        Robolectric.buildService(ForegroundService::class.java).create().startCommand(0, 1)
        vpn.onStartCommand(Intent(app, VPNService::class.java), 0, 1)
        // The first three messages cover the state before starting and the start itself. Each
        // broadcast below adds two more, for five and then seven.
        idleUntil(3)
        println("reload")
        app.sendBroadcast(Intent("aurora.SERVICE_RELOAD").setPackage(app.packageName))
        idleUntil(5)
        println("close")
        app.sendBroadcast(Intent("aurora.SERVICE_CLOSE").setPackage(app.packageName))
        idleUntil(7)
        // Creates a shortcut the way a launcher does and prints the returned code, name and target
        // intent.
        val shortcut = Robolectric.buildActivity(ShortcutActivity::class.java, Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get()
        val result = shadowOf(shortcut)
        println("shortcut: result ${result.resultCode}, ${result.resultIntent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)}, ${result.resultIntent.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)}")
    }
}
