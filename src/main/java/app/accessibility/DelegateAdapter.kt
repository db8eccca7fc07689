package app.accessibility

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/** The framework delegate set on a view; each call goes to [wrapper]'s original delegate. */
class DelegateAdapter(val wrapper: DelegateWrapper) : View.AccessibilityDelegate() {
    override fun sendAccessibilityEvent(host: View, eventType: Int) =
        wrapper.original.sendAccessibilityEvent(host, eventType)

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) =
        wrapper.original.onInitializeAccessibilityEvent(host, event)

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) =
        wrapper.original.onInitializeAccessibilityNodeInfo(host, info)

    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) =
        wrapper.original.onPopulateAccessibilityEvent(host, event)

    override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean =
        wrapper.original.onRequestSendAccessibilityEvent(host, child, event)

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean =
        wrapper.original.performAccessibilityAction(host, action, args)
}
