package app.menu

import android.widget.PopupWindow

/** Shows a menu in [window]; showing means the window is showing. */
class MenuPopup(val window: PopupWindow) {
    fun isShowing(): Boolean = window.isShowing
}
