package menu

import app.menu.MenuModel

/** Told when a presenter's menu opens a submenu or closes; one callback for the action bar and the popup presenter. */
interface PresenterCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)

    fun onMenuOpened(menu: MenuModel): Boolean
}
