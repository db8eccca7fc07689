package app.compat

import android.widget.EditText

/** Emoji support for an EditText; it keeps the view it serves. */
class EditTextHelper(@JvmField val view: EditText)
