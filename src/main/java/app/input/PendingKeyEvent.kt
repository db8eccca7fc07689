package app.input

import android.view.KeyEvent

/** One key event waiting for [unrepliedCount] responder replies. */
class PendingKeyEvent(val manager: KeyboardManager, val keyEvent: KeyEvent, var unrepliedCount: Int) {
    var handled = false
}
