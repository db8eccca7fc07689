package app.keyboard

import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Sends key data to Flutter on "flutter/keydata" and keeps which physical keys Flutter sees as pressed. */
class KeyEventForwarder(private val messenger: BinaryMessenger) {
    /** Physical key to logical key of each pressed key. */
    val pressingRecords = HashMap<Long, Long>()

    /** Sends a synthesized press or release and records it. */
    fun synthesizeEvent(isDown: Boolean, logicalKey: Long, physicalKey: Long, timestamp: Long) {
        // Key data as little-endian longs: character size, timestamp, type (0 down, 1 up),
        // physical key, logical key, synthesized, device type (0 keyboard).
        val data = ByteBuffer.allocateDirect(7 * 8).order(ByteOrder.LITTLE_ENDIAN)
        for (v in longArrayOf(0, timestamp, if (isDown) 0 else 1, physicalKey, logicalKey, 1, 0)) data.putLong(v)
        messenger.send("flutter/keydata", data)
        if (isDown) pressingRecords[physicalKey] = logicalKey else pressingRecords.remove(physicalKey)
    }
}
