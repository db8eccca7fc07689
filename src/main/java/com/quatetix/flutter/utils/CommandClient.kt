package com.quatetix.flutter.utils

import android.util.Log
import app.compat.TaggedAdapter
import io.nekohasekai.libbox.CommandClientOptions
import io.nekohasekai.libbox.Libbox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Connects a libbox command client of [connectionType] in [scope]; what it reports reaches
 * [listener] through TaggedAdapter.
 */
class CommandClient(val scope: CoroutineScope, val connectionType: ConnectionType, val listener: CommandClientHandler) {

    enum class ConnectionType { ConnectionTime }

    @Volatile
    var commandClient: io.nekohasekai.libbox.CommandClient? = null
    var connectJob: Job? = null

    /** Drops any earlier connection first. */
    fun connect() {
        disconnect()
        connectJob = scope.launch {
            val options = CommandClientOptions()
            options.setCommand(
                when (connectionType) {
                    ConnectionType.ConnectionTime -> Libbox.CommandConnectionTime
                }
            )
            val client = Libbox.newCommandClient(TaggedAdapter(27, this@CommandClient), options)
            try {
                client.connect()
                commandClient = client
                // A disconnect that came while connecting found no client to close.
                if (!isActive) client.disconnect()
            } catch (e: Exception) {
                Log.w("CommandClient", "connect failed", e)
            }
        }
    }

    fun disconnect() {
        connectJob?.cancel()
        connectJob = null
        commandClient?.disconnect()
        commandClient = null
    }
}
