package app.json.writer

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.ToolbarActionBar
import app.callback.OaidCallback
import app.dialog.DialogBuilder
import app.input.OnKeyEventHandledCallback
import app.input.PendingKeyEvent
import app.menu.MenuModel
import app.menu.MenuPopup
import app.oaid.OaidProvider
import app.oaid.service.OaidServiceBinder
import app.oaid.service.QikuCaller
import com.github.gzuliyujiang.oaid.OAIDException
import menu.PresenterCallback
import repeackage.com.qiku.id.QikuIdmanager

/**
 * Each method casts target to the type it needs, so calling a method on an instance built around a
 * different target throws ClassCastException.
 */
open class JsonWriter(target: Any?) : OaidProvider, PresenterCallback, OnKeyEventHandledCallback {

    val target = target
    /**
     * Starts true for the single-argument constructor; the PendingKeyEvent and ToolbarActionBar constructors
     * clear it, and the String constructor takes it from the caller.
     */
    var locked = true

    constructor(event: PendingKeyEvent) : this(event as Any) {
        locked = false
    }

    constructor(target: String, locked: Boolean) : this(target as Any) {
        this.locked = locked
    }

    constructor(actionBar: ToolbarActionBar) : this(actionBar as Any) {
        locked = false
    }

    override fun onMenuOpened(menu: MenuModel): Boolean {
        val actionBar = target as ToolbarActionBar
        actionBar.mWindowCallback.onMenuOpened(108, menu)
        return true
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        // While a close is in progress locked is true, so a nested call returns at once; it is
        // cleared only after onPanelClosed.
        if (locked) return
        locked = true
        val actionBar = target as ToolbarActionBar
        val menuView = actionBar.mDecorToolbar.mToolbar.mMenuView
        if (menuView != null) {
            val presenter = menuView.mPresenter
            if (presenter != null) {
                presenter.hideOverflowMenu()
                run {
                    val popup: MenuPopup? = presenter.mActionButtonPopup
                    if (popup != null) {
                        if (popup.isShowing()) popup.window.dismiss()
                    }
                }
            }
        }
        actionBar.mWindowCallback.onPanelClosed(108, menu)
        locked = false
    }

    open fun lock() {
        locked = true
    }

    open fun unlock() {
        locked = false
    }

    open fun reset() {
        locked = false
    }

    override fun onKeyEventHandled(isHandled: Boolean) {
        // Must be called exactly once per instance: the first call sets locked and any later call
        // throws.
        if (locked) throw IllegalStateException("The onKeyEventHandledCallback should be called exactly once.")
        locked = true
        val event = target as PendingKeyEvent
        event.let {
            it.unrepliedCount -= 1
            val remaining = it.unrepliedCount
            // Handled flags are ORed across replies, and onUnhandled fires only on the last
            // pending reply when none handled it. Example: unrepliedCount 2, replies false then
            // false, so onUnhandled runs after the second.
            val handled: Boolean = isHandled or it.handled
            it.handled = handled
            if (remaining == 0 && !handled) it.manager.onUnhandled(it.keyEvent)
        }
    }

    fun appendChar(c: Char) {
        val writer = target as DialogBuilder
        writer.ensureCapacity(writer.size, 1)
        (writer.data as CharArray)[writer.size++] = c
    }

    override fun fetchOaid(callback: OaidCallback) {
        val context = target as Context?
        if (context != null) {
            // locked picks binding the id service by intent over calling the id manager directly.
            // A null or empty id, or any exception, is reported to the callback as a failure.
            if (locked) {
                val intent = Intent("qiku.service.action.id")
                intent.setPackage("com.qiku.id")
                OaidServiceBinder.bind(context, intent, callback, QikuCaller())
            } else {
                try {
                    val oaid: String? = QikuIdmanager().getOAID()
                    if (oaid == null || oaid.isEmpty()) throw OAIDException("OAID/AAID acquire failed")
                    callback.onOaidReceived(oaid)
                } catch (e: Exception) {
                    callback.onOaidFailed(e)
                }
            }
        }
    }

    fun writeRaw(s: String) {
        (target as DialogBuilder).append(s)
    }

    open fun afterColon() {}

    open fun dedent() {}

    override fun isQikuSupported(): Boolean {
        val context = target as Context? ?: return false
        try {
            // getPackageInfo throws when the package is absent, which lands in the catch and
            // returns false.
            if (context.packageManager.getPackageInfo("com.qiku.id", 0) != null) return true
            locked = false
            return QikuIdmanager().isSupported()
        } catch (e: Exception) {
            // package missing or service unavailable
        }
        return false
    }
}
