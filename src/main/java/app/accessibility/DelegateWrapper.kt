package app.accessibility

import android.view.View

/** An accessibility delegate that hands every call on to [original]; [bridge] is what the view holds. */
class DelegateWrapper(val original: View.AccessibilityDelegate) {
    constructor() : this(View.AccessibilityDelegate())

    val bridge = DelegateAdapter(this)
}
