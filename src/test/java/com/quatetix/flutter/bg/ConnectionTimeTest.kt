/*
 * Tests how the VPN service records connection times and how a TaggedAdapter forwards libbox
 * callbacks. The first test starts VPNService under Robolectric and waits until BoxServiceHandler
 * reports a start time. It then stops the service and checks the single JSON entry written to
 * Flutter's shared preferences. It also checks that unparsable stored text is replaced by a fresh
 * list. The second test wraps a CommandClient in a TaggedAdapter and compares everything its
 * listener received, in order.
 */
package com.quatetix.flutter.bg

import android.os.Looper
import app.compat.TaggedAdapter
import bridge.IteratorBridge
import com.quatetix.flutter.constant.Status
import com.quatetix.flutter.utils.CommandClient
import com.quatetix.flutter.utils.CommandClientHandler
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.libbox.StatusMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionTimeTest {
    /**
     * The file the recorded connection times are read from; mode 0 is MODE_PRIVATE.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0)

    /**
     * Parses the stored text again on each call, so every assertion sees the current value; a
     * missing key reads as an empty array.
     */
    private fun stored() = JSONArray(prefs.getString("flutter.connection_times", "[]"))

    @Test
    fun stoppedServiceRecordsDeliveredTime() {
        Libbox.setSBConfig("{}")
        BoxServiceHandler.connectionUserNode = 7
        // startCommand(0, 1) delivers start flags 0 and start id 1; get() returns the service
        // instance so its handler can be reached.
        val handler = Robolectric.buildService(VPNService::class.java).create().startCommand(0, 1).get().handler
        val end = System.currentTimeMillis() + 10_000
        // Start-up completes asynchronously. The loop drains the main looper and sleeps 5 ms until
        // the status is Started and a start time is set, and it fails once 10 seconds have passed.
        while (handler.statusHolder.value != Status.Started || BoxServiceHandler.connectionStartTime == 0L) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Captured before stopping, so it can be compared with what the stop stores.
        val delivered = BoxServiceHandler.connectionStartTime
        handler.stopService()
        // A second stop without a new time adds nothing.
        BoxServiceHandler.recordConnectionTime()
        // Exactly one entry shows that the stop recorded once and the extra call added nothing;
        // duration holds the start time value captured above.
        assertEquals(1, stored().length())
        assertEquals(delivered, stored().getJSONObject(0).getLong("duration"))
        assertEquals(7, stored().getJSONObject(0).getInt("user_node"))

        // The stored text is made unparsable, so recording must not fail and must start a new
        // list: only the new entry (duration 5, node 3) is left.
        prefs.edit().putString("flutter.connection_times", "not json").commit()
        BoxServiceHandler.connectionStartTime = 5
        BoxServiceHandler.connectionUserNode = 3
        BoxServiceHandler.recordConnectionTime()
        assertEquals(1, stored().length())
        assertEquals(5, stored().getJSONObject(0).getLong("duration"))
    }

    @Test
    fun libboxCallbacksReachListener() {
        val seen = ArrayList<Any?>()
        val listener = object : CommandClientHandler {
            override fun onLogMessage(message: String) { seen.add(message) }
            override fun onStatusMessage(status: StatusMessage) { seen.add(status) }
            override fun onGroupsUpdated(groups: ArrayList<OutboundGroup>) { seen.add(groups) }
            override fun onModeChanged(currentMode: String, modes: ArrayList<String>) { seen.add(currentMode); seen.add(modes) }
            override fun updateClashMode(newMode: String) { seen.add(newMode) }
            override fun setConnectionTime(connectionTime: Long) { seen.add(connectionTime) }
        }
        val adapter = TaggedAdapter(27, CommandClient(CoroutineScope(Dispatchers.IO), CommandClient.ConnectionType.ConnectionTime, listener))
        // A null log is dropped, which is why the expected list starts with "log".
        adapter.writeLog(null)
        adapter.writeLog("log")
        adapter.initializeClashMode(IteratorBridge(listOf("rule", "global").iterator()), "global")
        adapter.updateClashMode("rule")
        adapter.writeConnectionTime(42)
        // The list shows that each call reached the listener once, in call order.
        // initializeClashMode arrives as onModeChanged with "global" and the mode list, and 42
        // arrives as 42L.
        assertEquals(listOf("log", "global", listOf("rule", "global"), "rule", 42L), seen)
    }
}
