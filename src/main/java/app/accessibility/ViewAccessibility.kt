package app.accessibility

import android.content.Context
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/** Reads and sets a view's accessibility delegate and reports its state changes. */
object ViewAccessibility {
    fun getDelegate(view: View): View.AccessibilityDelegate? =
        if (Build.VERSION.SDK_INT >= 29) view.accessibilityDelegate
        else View::class.java.getDeclaredField("mAccessibilityDelegate").also { it.isAccessible = true }
            .get(view) as View.AccessibilityDelegate?

    fun setDelegate(view: View, wrapper: DelegateWrapper) {
        view.accessibilityDelegate = wrapper.bridge
    }

    /**
     * Only while accessibility is on: a live region sends a content-change event of [changeType],
     * any other view tells its parent about the subtree change.
     */
    fun notifyStateChanged(view: View, changeType: Int) {
        val manager = view.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (!manager.isEnabled) return
        if (view.accessibilityLiveRegion != View.ACCESSIBILITY_LIVE_REGION_NONE) {
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
            event.contentChangeTypes = changeType
            view.sendAccessibilityEventUnchecked(event)
        } else {
            view.parent?.notifySubtreeAccessibilityStateChanged(view, view, changeType)
        }
    }
}
