package app.input

/** A responder's answer to one key event: whether it handled it. */
fun interface OnKeyEventHandledCallback {
    fun onKeyEventHandled(isHandled: Boolean)
}
