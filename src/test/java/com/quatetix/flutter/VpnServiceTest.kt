/*
 * Tests VPNService's start, reload and close cycle as seen from Dart over android_event_channel,
 * including how a failed start recovers. It also checks the proxy status and interface list the
 * service exposes, and the callback binder. Further tests cover the foreground notification and
 * task removal, the shortcut that starts or stops the service, and FunctionObserver equality.
 * Async steps are awaited by pumping the main looper through idleUntil.
 */
package com.quatetix.flutter

import android.app.Activity
import android.app.Notification
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import androidx.lifecycle.MutableLiveData
import com.quatetix.flutter.bg.*
import com.quatetix.flutter.constant.Status
import com.quatetix.flutter.database.SettingsStore
import io.nekohasekai.libbox.Libbox
import notifications.NotificationBuilder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class VpnServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Makes at most 500 passes, about five seconds of sleeps, then fails the test instead of
     * hanging.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** VPNService as Android creates it, reachable by bindService. */
    private fun boundService(): VPNService {
        val service = Robolectric.buildService(VPNService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VPNService::class.java), service.onBind(Intent()))
        return service
    }

    @Test
    fun statusReachesFlutterThroughStartReloadAndClose() {
        Libbox.setSBConfig("{}")
        val service = boundService()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = activity.flutterEngine.dartEnd
        val got = ArrayList<Any?>()
        dart.setMessageHandler("android_event_channel") { got.add(it) }
        dart.send("android_event_channel", "listen")
        Robolectric.buildService(ForegroundService::class.java).create().startCommand(0, 1)
        // A null intent is passed, as Android does when it restarts a service, and the start must
        // still go through.
        service.onStartCommand(null, 0, 1)
        idleUntil { got.last() == "Started" }
        assertTrue(SettingsStore.isServiceRunning)
        assertNotNull(shadowOf(ServiceHolder.service).lastForegroundNotification)
        app.sendBroadcast(Intent("aurora.SERVICE_RELOAD").setPackage(app.packageName))
        idleUntil { got.size == 5 }
        app.sendBroadcast(Intent("aurora.SERVICE_CLOSE").setPackage(app.packageName))
        idleUntil { got.last() == "Stopped" }
        // Listening first delivers the current Stopped. A start adds Starting and Started, a
        // reload repeats that pair, and a close adds Stopping and Stopped.
        assertEquals(listOf("Stopped", "Starting", "Started", "Starting", "Started", "Stopping", "Stopped"), got)
        assertFalse(SettingsStore.isServiceRunning)
        assertTrue(shadowOf(service).isStoppedBySelf)
        dart.send("android_event_channel", "cancel")
        activity.statusState.value = Status.Starting
        // After "cancel", further status changes must not reach Dart, so the count stays at 7.
        assertEquals(7, got.size)
    }

    @Test
    fun failedStartAlertsEndsStoppedAndCanStartAgain() {
        // This config cannot be parsed, so the start is expected to fail.
        Libbox.setSBConfig("not json")
        val handler = Robolectric.buildService(VPNService::class.java).create().get().handler
        handler.onStartCommand(null, 0, 1)
        // Ignored: the first start is still running.
        handler.onStartCommand(null, 0, 2)
        idleUntil { handler.statusHolder.value == Status.Stopped }
        // Only one toast appears, which confirms the second start did nothing.
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CreateService"))
        Libbox.setSBConfig("{}")
        // With a valid config, a fresh start works, so the failure did not leave the handler
        // stuck.
        handler.onStartCommand(null, 0, 3)
        idleUntil { handler.statusHolder.value == Status.Started }
        handler.stopService()
        idleUntil { handler.statusHolder.value == Status.Stopped }
    }

    @Test
    fun proxyStatusAndInterfacesComeFromTheService() {
        val service = Robolectric.buildService(VPNService::class.java).create().get()
        service.systemProxyAvailable = true
        val status = service.handler.systemProxyStatus
        // Marking the proxy available still reports it as not enabled.
        assertTrue(status.available && !status.enabled)
        val names = ArrayList<String>()
        val interfaces = service.interfaces
        while (interfaces.hasNext()) names.add(interfaces.next().name)
        // The iterator must give the same interfaces, in the same order, as
        // java.net.NetworkInterface.
        assertEquals(java.net.NetworkInterface.getNetworkInterfaces().toList().map { it.name }, names)
    }

    @Test
    fun callbackBinderDeliversStatusAndDescriptor() {
        val got = ArrayList<Status>()
        val stub = ServiceCallbackStub(object : ContextWrapper(app), StatusCallback {
            override fun onStatusChanged(status: Status) { got.add(status) }
        })
        // Transaction code 1 carrying the int 2 reaches the callback as Status.Started.
        StatusFlow.call(stub, "com.quatetix.flutter.aidl.IServiceCallback", 1) { it.writeInt(2) }
        assertEquals(listOf(Status.Started), got)
        val reply = Parcel.obtain()
        // INTERFACE_TRANSACTION replies with the descriptor string the stub answers to.
        stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0)
        assertEquals("com.quatetix.flutter.aidl.IServiceCallback", reply.readString())
    }

    @Test
    fun notificationAndTaskRemoval() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val marker = Robolectric.buildService(ForegroundService::class.java).create().startCommand(0, 1).get()
        val n = (ForegroundNotificationBuilder(ServiceHolder(app)).invoke() as NotificationBuilder).build()
        assertEquals("Aurora is connected", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Masking with 10 keeps only FLAG_ONGOING_EVENT (2) and FLAG_ONLY_ALERT_ONCE (8), and both
        // must be set.
        assertEquals(Notification.FLAG_ONGOING_EVENT or Notification.FLAG_ONLY_ALERT_ONCE, n.flags and 10)
        assertEquals("aurora.SERVICE_CLOSE", shadowOf(n.actions[0].actionIntent).savedIntent.action)
        activity.statusState.value = Status.Started
        marker.onTaskRemoved(null)
        // While the status is Started, removing the task must leave the service running.
        assertFalse(shadowOf(marker).isStoppedBySelf)
        activity.statusState.value = Status.Stopped
        marker.onTaskRemoved(null)
        // Once the status is Stopped, removing the task stops the service itself.
        assertTrue(shadowOf(marker).isStoppedBySelf)
    }

    @Test
    fun shortcutIsCreatedAndToggles() {
        val create = Robolectric.buildActivity(ShortcutActivity::class.java, Intent("android.intent.action.CREATE_SHORTCUT")).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        assertEquals("Aurora", shadowOf(create).resultIntent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))
        val service = boundService()
        // A null prepare result means VPN permission is already granted, so no consent screen
        // stands in the way.
        ShadowVpnService.setPrepareResult(null)
        Robolectric.buildActivity(ShortcutActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        // Robolectric lists the tap's bindService among the started services: take it out first.
        assertEquals(VPNService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        // This is the real start request, made once the bind has completed.
        assertEquals(VPNService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        service.handler.statusHolder.value = Status.Started
        Robolectric.buildActivity(ShortcutActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        // When the status is already Started, a tap closes the service by broadcast instead of
        // starting it.
        idleUntil { shadowOf(app).broadcastIntents.any { it.action == "aurora.SERVICE_CLOSE" } }
    }

    @Test
    fun functionObserverWrappersOfOneFunctionAreEqual() {
        val seen = ArrayList<Any?>()
        val function = ObserverFunction { seen.add(it) }
        val data = MutableLiveData(1)
        data.observeForever(FunctionObserver(function))
        // A new wrapper around the same function must equal the registered one, or removeObserver
        // would leave it in place.
        data.removeObserver(FunctionObserver(function))
        data.value = 2
        // Only the value delivered on registration was seen; setting 2 after removal reaches
        // nobody.
        assertEquals(listOf<Any?>(1), seen)
    }
}
