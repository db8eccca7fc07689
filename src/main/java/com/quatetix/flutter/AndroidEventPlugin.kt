package com.quatetix.flutter

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class AndroidEventPlugin : FlutterPlugin, EventChannel.StreamHandler {

    var channel: EventChannel? = null
    var observer: StatusObserver? = null


    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = EventChannel(binding.binaryMessenger, "android_event_channel")
        channel!!.setStreamHandler(this)
    }

    override fun onCancel(arguments: Any?) {
        if (observer != null) {
            MainActivity.instance.statusState.removeObserver(observer!!)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops further onListen calls after detach.
        channel?.setStreamHandler(null)
        onCancel(null)
    }

    /**
     * observeForever is not tied to a lifecycle, so the observer stays registered until onCancel
     * removes it, at the latest when the engine detaches.
     */
    override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
        observer = StatusObserver(sink)
        MainActivity.instance.statusState.observeForever(
            observer!!
        )
    }

}
