package menu

import android.view.MenuItem
import app.menu.MenuModel

/** Told by a menu when an item is selected or its display mode changes. */
interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean

    fun onMenuModeChange(menu: MenuModel)
}
