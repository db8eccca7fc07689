package app.menu

import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import menu.PresenterCallback

/**
 * A menu whose items live in a framework menu; close(Boolean) tells each presenter once,
 * a nested close while one runs is ignored.
 */
open class MenuModel(val context: Context) : Menu by PopupMenu(context, View(context)).menu {
    val presenters = ArrayList<PresenterCallback>()
    private var closing = false

    open fun getRootMenu(): MenuModel = this

    fun close(allMenusAreClosing: Boolean) {
        if (closing) return
        closing = true
        for (presenter in presenters) presenter.onCloseMenu(this, allMenusAreClosing)
        close()
        closing = false
    }
}
