package menu

import android.view.MenuItem
import app.menu.MenuModel

/** A submenu opened from [item] of [parentMenu]; its root is the parent's root. */
class SubMenuModel(val parentMenu: MenuModel, val item: MenuItem?) : MenuModel(parentMenu.context) {
    override fun getRootMenu(): MenuModel = parentMenu.getRootMenu()
}
