/*
 * Forwards each Status change to a Flutter event sink as its enum name, and drops updates when the
 * sink is null.
 */
package com.quatetix.flutter

import androidx.lifecycle.Observer

import com.quatetix.flutter.constant.Status

import io.flutter.plugin.common.EventChannel

class StatusObserver(val sink: EventChannel.EventSink?) : Observer<Status> {

    override fun onChanged(data: Status) {
        sink?.success(data.name)
    }
}
