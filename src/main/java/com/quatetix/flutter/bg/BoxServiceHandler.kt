/*
 * Runs the libbox BoxService behind the background service and keeps its state in statusHolder, a
 * LiveData shared with StatusFlow and Notifier. onStartCommand acts only from Stopped: it sets
 * Starting, registers the broadcast receiver once and launches start work on IO. startService then
 * builds and starts the libbox service, attaches it to the command server and connects the
 * connection-time client. stopService acts only from Started, unregisters the receiver and records
 * the connection. serviceReload tears the service down in place. The companion holds process-wide
 * state, which recordConnectionTime saves as a JSON list in shared preferences.
 */
package com.quatetix.flutter.bg

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.quatetix.flutter.AuroraApplication
import com.quatetix.flutter.MainActivity
import com.quatetix.flutter.constant.Alert
import com.quatetix.flutter.constant.Status
import com.quatetix.flutter.database.SettingsStore
import com.quatetix.flutter.utils.CommandClient
import com.quatetix.flutter.utils.CommandClientHandler
import com.quatetix.flutter.utils.SharedPreferencesHolder
import go.Seq
import io.nekohasekai.libbox.BoxService
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.CommandServerHandler
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.StatusMessage
import io.nekohasekai.libbox.SystemProxyStatus
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

class BoxServiceHandler(val service: Service, val platformInterface: PlatformInterface) :
    CommandServerHandler,
    CommandClientHandler {

    companion object {
        var isStarted: Boolean = false
        var instance: BoxServiceHandler? = null
        /**
         * Last value given to setConnectionTime; zero means nothing to record, and
         * recordConnectionTime resets it to zero after saving.
         */
        var connectionStartTime: Long = 0
        /**
         * Zero counts as no valid node, so nothing is saved; stopService sets it back to zero.
         */
        var connectionUserNode: Int = 0
        /**
         * ISO-8601 text from Instant.toString, refreshed each time startService starts a service
         * and saved as started_at.
         */
        var startedAtText: String = Instant.now().toString()

        /**
         * Reads the stored list, appends one record and writes the whole list back. Example: a
         * stored list of two records becomes three, and blank stored text gives a list of one.
         */
        fun recordConnectionTime() {
            if (connectionStartTime == 0L) return
            if (connectionUserNode == 0) return // 节点ID 无效

            val prefs = SharedPreferencesHolder.preferences.value
            val existing = prefs.getString("flutter.connection_times", null) ?: ""
            val list: MutableList<ConnectionTimeRecord> = java.util.ArrayList()

            if (existing.isNotBlank()) {
                try {
                    val decoded = SharedInstances.sharedInstance.decodeFromString(
                        ListSerializer(ConnectionTimeRecord.serializer()),
                        existing
                    )
                    list.addAll(decoded)
                } catch (_: Exception) {
                    list.clear()
                }
            }

            // The secondary constructor leaves reportedAt empty; duration takes
            // connectionStartTime as it stands.
            list.add(
                ConnectionTimeRecord(
                    startedAt = startedAtText,
                    duration = connectionStartTime,
                    userNode = connectionUserNode
                )
            )

            val payload = SharedInstances.sharedInstance.encodeToString(
                ListSerializer(ConnectionTimeRecord.serializer()),
                list
            )
            // apply writes asynchronously; the reset below makes a repeat call without a new
            // setConnectionTime value save nothing.
            prefs.edit().putString("flutter.connection_times", payload).apply()
            connectionStartTime = 0
        }

        /** The shortcut's toggle while Started: the running service is asked to close. */
        fun onServiceStarted() {
            val context = AuroraApplication.instance
            // setPackage limits delivery to this app's receivers, such as the one registered in
            // onStartCommand.
            context.sendBroadcast(Intent("aurora.SERVICE_CLOSE").setPackage(context.packageName))
        }

        /** The shortcut's toggle while Stopped: starts the service, or opens the app to ask for VPN consent. */
        fun onServiceStopped() {
            val context = AuroraApplication.instance
            // prepare returns null once VPN consent is granted; otherwise the activity is opened,
            // which needs FLAG_ACTIVITY_NEW_TASK outside an activity context.
            if (VpnService.prepare(context) == null) {
                context.startService(Intent(context, VPNService::class.java))
            } else {
                context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

    }

    var tunDescriptor: ParcelFileDescriptor? = null
    /**
     * Set only after start succeeds; its Go reference must be released with Seq.destroyRef after
     * close.
     */
    var boxService: BoxService? = null
    var commandServer: CommandServer? = null
    /**
     * Connection-time command client with this handler as its callback; connected in startService,
     * disconnected in stopService.
     */
    val connectionTimer = CommandClient(CoroutineScope(Dispatchers.IO), CommandClient.ConnectionType.ConnectionTime, this)
    var receiverRegistered = false
    /**
     * onStartCommand and stopService set it directly; serviceReload uses postValue, which works
     * from any thread.
     */
    val statusHolder = MutableLiveData<Status>(Status.Stopped)
    val statusFlow = StatusFlow(statusHolder)
    val notifier = Notifier(statusHolder, service)

    val closeReceiver = ServiceReceiver(this)

    fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        instance = this
        // Starting, Started or Stopping ignore the command. START_NOT_STICKY keeps the system from
        // recreating the service after killing it.
        if (statusHolder.value != Status.Stopped) return Service.START_NOT_STICKY
        statusHolder.value = Status.Starting
        if (!receiverRegistered) {
            val filter = IntentFilter().apply {
                addAction("aurora.SERVICE_CLOSE")
                addAction("aurora.SERVICE_RELOAD")
                if (Build.VERSION.SDK_INT >= 23) {
                    addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
                }
            }
            ContextCompat.registerReceiver(service, closeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            receiverRegistered = true
        }
        // GlobalScope keeps the start work from being cancelled with any caller scope.
        GlobalScope.launch(Dispatchers.IO) {
            startCommandWork(this@BoxServiceHandler)
        }
        return Service.START_NOT_STICKY
    }

    override fun setConnectionTime(connectionTime: Long) {
        connectionStartTime = connectionTime
    }

    /**
     * Only a VPNService host reports proxy flags; any other host gets a fresh SystemProxyStatus.
     */
    override fun getSystemProxyStatus(): SystemProxyStatus {
        val status = SystemProxyStatus()
        val service = service
        if (service is VPNService) {
            status.available = service.systemProxyAvailable
            status.enabled = service.systemProxyEnabled
        }
        return status
    }

    override fun setSystemProxyEnabled(isEnabled: Boolean) {
        serviceReload()
    }

    /**
     * The command server is detached before the box service closes, and close errors are swallowed
     * so Seq.destroyRef still runs. The calling thread then blocks until serviceReloadWork
     * completes.
     */
    override fun serviceReload() {
        notifier.close()
        statusHolder.postValue(Status.Starting)
        tunDescriptor?.close()
        tunDescriptor = null
        commandServer?.setService(null)
        boxService?.let {
            runCatching {
                it.close()
            }
            Seq.destroyRef(it.refnum)
        }
        boxService = null
        runBlocking { serviceReloadWork(this@BoxServiceHandler)}
    }

    /**
     * Each failure stops with an alert and returns; only a Libbox.newService failure uses
     * Alert.CreateService, the rest use Alert.StartService.
     */
    suspend fun startService(delayStart: Boolean) {
        try {
            EmojiFontLoader.load()
            Libbox.registerLocalDNSTransport(LocalDnsTransport)
            Libbox.setMemoryLimit(!SettingsStore.memoryLimitDisabled)
        } catch (e: Exception) {
            stopAndAlert(Alert.StartService, e.message)
            return
        }

        val newService = try {
            Libbox.newService(Libbox.getSBConfig().data, platformInterface)
        } catch (e: Exception) {
            stopAndAlert(Alert.CreateService, e.message)
            return
        }

        // delay throws if the coroutine is cancelled while waiting; the unstarted service is then
        // closed and released.
        try {
            if (delayStart) {
                delay(1000L)
            }
        } catch (e: Exception) {
            runCatching { newService.close() }
            Seq.destroyRef(newService.refnum)
            stopAndAlert(Alert.StartService, e.message)
            return
        }

        // After start returns, the service is stored and handed to the command server, started_at
        // is stamped and the timer connects, then startServiceWork runs on Main.
        try {
            newService.start()
            boxService = newService
            commandServer?.setService(boxService)
            startedAtText = Instant.now().toString()
            connectionTimer.connect()
            withContext(Dispatchers.Main) {
                startServiceWork(this@BoxServiceHandler)
            }
        } catch (e: Exception) {
            // The new service is not kept: close it and release its Go reference.
            boxService = null
            runCatching { newService.close() }
            Seq.destroyRef(newService.refnum)
            stopAndAlert(Alert.StartService, e.message)
            return
        }
    }

    suspend fun stopAndAlert(alert: Alert, message: String?) {
        SettingsStore.isServiceRunning = false
        withContext(Dispatchers.Main) {
            stopAndAlertWork(this@BoxServiceHandler,alert, message)
        }
    }

    /**
     * Only Started may stop. Stop work runs on IO while the timer disconnect and the record happen
     * here; the node is then cleared so a later record without a new node saves nothing.
     */
    fun stopService() {
        if (statusHolder.value != Status.Started) return
        statusHolder.value = Status.Stopping
        if (receiverRegistered) {
            service.unregisterReceiver(closeReceiver)
            receiverRegistered = false
        }
        notifier.close()
        GlobalScope.launch(Dispatchers.IO) {
            stopServiceWork(this@BoxServiceHandler)
        }
        connectionTimer.disconnect()
        BoxServiceHandler.recordConnectionTime()
        connectionUserNode = 0
    }

    override fun onModeChanged(currentMode: String, modes: ArrayList<String?>?) {
        // 暂不处理 Clash 模式变化，保留空实现
    }

    override fun onGroupsUpdated(groups: ArrayList<OutboundGroup?>?) {
        // 暂不处理出站组变化，保留空实现
    }

    override fun onStatusMessage(status: StatusMessage) {
        // 暂不处理状态消息，保留空实现
    }

    override fun onLogMessage(message: String) {
        // 暂不处理日志消息，保留空实现
    }

    override fun updateClashMode(newMode: String) {
        // 暂不处理 Clash 模式更新，保留空实现
    }
}
