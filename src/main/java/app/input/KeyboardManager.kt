package app.input

import android.view.KeyEvent
import android.view.View
import app.json.writer.JsonWriter

/**
 * Hands each key event to every responder with its own reply callback; an event none handles is
 * dispatched again from [view]'s root, and that second pass is left to the views.
 */
class KeyboardManager(private val view: View, private val responders: List<(KeyEvent, OnKeyEventHandledCallback) -> Unit>) {
    private val redispatched = HashSet<KeyEvent>()

    fun handleEvent(keyEvent: KeyEvent): Boolean {
        if (redispatched.remove(keyEvent)) return false
        if (responders.isEmpty()) {
            onUnhandled(keyEvent)
            return true
        }
        val pending = PendingKeyEvent(this, keyEvent, responders.size)
        for (responder in responders) responder(keyEvent, JsonWriter(pending))
        return true
    }

    fun onUnhandled(keyEvent: KeyEvent) {
        redispatched.add(keyEvent)
        view.rootView.dispatchKeyEvent(keyEvent)
        redispatched.remove(keyEvent)
    }
}
