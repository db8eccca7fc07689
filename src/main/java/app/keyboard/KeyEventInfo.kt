package app.keyboard

/** The Flutter logical and physical key codes of one Android key. */
class KeyEventInfo(val logicalKey: Long, val physicalKey: Long)
