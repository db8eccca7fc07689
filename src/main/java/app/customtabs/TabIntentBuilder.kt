package app.customtabs

import android.content.Intent
import android.os.Bundle

/**
 * Builds a custom-tabs VIEW intent. The session extra (a null binder) is what makes a browser open
 * a custom tab rather than an ordinary one; callers add their extras to [intent] before [build].
 */
class TabIntentBuilder {
    val intent = Intent(Intent.ACTION_VIEW)

    init {
        val session = Bundle()
        session.putBinder("android.support.customtabs.extra.SESSION", null)
        intent.putExtras(session)
    }

    fun build(): TabIntent = TabIntent(intent, null)

    /** The built intent with the start options (none: no custom animations). */
    class TabIntent(val intent: Intent, val options: Bundle?)
}
