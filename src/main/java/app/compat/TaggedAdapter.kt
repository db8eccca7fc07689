/*
 * Wraps one object per instance behind many unrelated callback and accessor interfaces, so each
 * method only works when the instance holds the type that method expects. The tag, fixed at
 * construction, records which kind of object the value holds, and each callback casts the value
 * back to that type before forwarding or reading. Covered roles include a font content provider
 * query, toolbar and action menu callbacks, RecyclerView bounds checks, a libbox command client
 * and network interface iterator, window layout listener registration, OAID reads and profile
 * installer result logging. Calling a method that does not match the held value fails with a
 * ClassCastException, or a NullPointerException when the value is null.
 */
package app.compat

import android.app.Activity
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.IBinder
import android.os.RemoteException
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentMenuProvider
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ViewBoundsCheck
import androidx.window.core.ConsumerAdapter
import androidx.work.impl.WorkDatabase_Impl
import bridge.IteratorBridge
import com.quatetix.flutter.utils.CommandClient
import com.github.gzuliyujiang.oaid.OAIDException
import content.ContentInfoAccess
import data.DatabaseAccess
import diagnostics.DiagnosticsListener
import fonts.ProviderQuery
import io.nekohasekai.libbox.CommandClientHandler
import io.nekohasekai.libbox.NetworkInterface
import io.nekohasekai.libbox.NetworkInterfaceIterator
import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.libbox.OutboundGroupIterator
import io.nekohasekai.libbox.StatusMessage
import io.nekohasekai.libbox.StringIterator
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InterfaceAddress
import java.net.UnknownHostException
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import menu.MenuCallback
import app.menu.MenuModel
import menu.PresenterCallback
import menu.SubMenuModel
import oaid.RemoteCall
import oaid.RemoteIdReader

// One implementation for many callbacks; the tag decides what the wrapped value holds.
class TaggedAdapter : ContentInfoAccess, ProviderQuery, RemoteCall, DiagnosticsListener, DatabaseAccess,
    PresenterCallback, AppCompatTextView.SuperCaller, MenuCallback, ViewBoundsCheck.Callback, NetworkInterfaceIterator, CommandClientHandler {
    /**
     * Chosen by the constructor and never changed; toString and the one-argument constructor
     * branch on it.
     */
    @JvmField
    val tag: Int

    /**
     * Every override casts this to its expected type, so it must hold the object the tag's role
     * needs; being a var, it can be replaced later.
     */
    @JvmField
    var value: Any?

    constructor(tag: Int, value: Any?) {
        this.tag = tag
        this.value = value
    }

    /**
     * The Boolean is ignored, so the value starts as null.
     */
    constructor(tag: Int, b: Boolean) {
        this.tag = tag
        this.value = null
    }

    /**
     * Picks a fresh initial value from the tag: 15, 16, 17 and 26 get the listed objects, and
     * every other tag gets an empty ConcurrentHashMap, which is the shape getCached reads.
     */
    constructor(tag: Int) {
        this.tag = tag
        this.value = when (tag) {
            15 -> java.util.concurrent.atomic.AtomicInteger(0)
            16 -> java.util.concurrent.atomic.AtomicBoolean(false)
            17 -> android.util.SparseIntArray()
            26 -> createMainHandler()
            else -> java.util.concurrent.ConcurrentHashMap<Any, Any>(16)
        }
    }

    /**
     * Tag 4 prints the wrapped ContentInfo and tag 24 prints the held string in angle brackets,
     * for example "<abc>"; other tags use the default Object text.
     */
    override fun toString(): String {
        return when (tag) {
            4 -> "ContentInfoCompat{${value as ContentInfo?}}"
            24 -> "<${value as String?}>"
            else -> super.toString()
        }
    }

    constructor(text: EditText) {
        this.tag = 8
        this.value = EditTextHelper(text)
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val callback = (value as Toolbar).mMenuBuilderCallback
        return false
    }

    /**
     * Runs the fragments' prepare-options pass before the toolbar's own menu callback is told
     * about the mode change.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val toolbar = value as Toolbar
        val presenter = toolbar.mMenuView.mPresenter
        // Menu providers are only prepared while the overflow menu is not showing.
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            for (provider in toolbar.mMenuHostHelper.mMenuProviders as CopyOnWriteArrayList<*>) {
                (provider as FragmentMenuProvider).fragmentManager.dispatchPrepareOptionsMenu()
            }
        }
        toolbar.mMenuBuilderCallback?.onMenuModeChange(menu)
    }

    /**
     * When a submenu closes, its parent's root menu is closed first; the presenter's callback is
     * then told, if one is set.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val m = (value as ActionMenuPresenter)
        m.mCallback?.onCloseMenu(menu, allMenusAreClosing)
    }

    /**
     * An unstable client may be null when no provider matches the URI; query then returns null,
     * and close must release the client once it is done.
     */
    constructor(context: Context, uri: Uri) {
        this.tag = 3
        this.value = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Passes the selection "query = ?" with the caller's arguments filling the placeholder; a
     * missing client or a RemoteException both give null instead of a cursor.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client =
            value as android.content.ContentProviderClient?
                ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: android.os.RemoteException) {
            android.util.Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun close() {
        value?.let { (it as android.content.ContentProviderClient).release() }
    }

    /**
     * The presenter's own root menu returns false at once; any other menu must be a SubMenuModel
     * with a non-null item, or this throws, before the callback decides the result.
     */
    override fun onMenuOpened(menu: MenuModel): Boolean {
        val m = (value as ActionMenuPresenter)
        if (menu === m.mMenu) return false
        // A submenu must carry its item.
        (menu as SubMenuModel).item!!
        return m.mCallback?.onMenuOpened(menu) ?: false
    }

    /**
     * Tag 4 wraps a platform ContentInfo; getContentInfo, getClip, getFlags and getSource read
     * straight from it.
     */
    constructor(info: ContentInfo) {
        this.tag = 4
        this.value = info
    }

    override fun getContentInfo(): ContentInfo = value as ContentInfo

    companion object {
        /**
         * For positive maxPerGroup this counts only full groups, n divided by maxPerGroup rounded
         * down: n=5, maxPerGroup=2 fills groups at items 2 and 4, leaves index 1 and returns 2.
         * The else-if branch and the final +1 are reached only when maxPerGroup is zero or less;
         * for maxPerGroup=0 and n=3 the result is 4.
         */
        @JvmStatic
        fun countGroups(n: Int, maxPerGroup: Int): Int {
            var groups = 0
            var groupIndex = 0
            for (i in 0 until n) {
                groupIndex++
                if (groupIndex == maxPerGroup) {
                    groups++
                    groupIndex = 0
                } else if (groupIndex > maxPerGroup) {
                    groups++
                    groupIndex = 1
                }
            }
            return if (groupIndex + 1 > maxPerGroup) groups + 1 else groups
        }

        /**
         * Builds a Handler on the main looper whose messages are asynchronous, so they are not
         * held back by synchronization barriers.
         */
        private fun createMainHandler(): android.os.Handler {
            val looper = android.os.Looper.getMainLooper()
            // From API 28 the public factory gives an async handler directly.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                return android.os.Handler.createAsync(looper)
            }
            // Older releases reach the hidden (Looper, Callback, boolean) constructor by
            // reflection, passing true for async; if it cannot be found or called, a plain
            // synchronous Handler is used instead.
            return try {
                val constructor =
                    android.os.Handler::class.java.getDeclaredConstructor(
                        android.os.Looper::class.java,
                        android.os.Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                constructor.newInstance(looper, null, true) as android.os.Handler
            } catch (e: IllegalAccessException) {
                android.util.Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                android.os.Handler(looper)
            } catch (e: InstantiationException) {
                android.util.Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                android.os.Handler(looper)
            } catch (e: NoSuchMethodException) {
                android.util.Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                android.os.Handler(looper)
            } catch (e: InvocationTargetException) {
                // A failure thrown inside the constructor is rethrown as is when unchecked, and
                // checked causes are wrapped in RuntimeException.
                val cause = e.cause
                if (cause is RuntimeException) throw cause
                if (cause is Error) throw cause
                throw RuntimeException(cause)
            }
        }
    }

    override fun connected() {
        val w = (value as CommandClient).listener
    }

    override fun disconnected(message: String?) {
        val w = (value as CommandClient).listener
    }

    override fun clearLog() {
        val w = (value as CommandClient).listener
    }

    override fun writeLog(message: String?) {
        // Null log lines are dropped without reaching the listener.
        if (message == null) return
        (value as CommandClient).listener.onLogMessage(message)
    }

    /**
     * Drains the libbox iterator into a list first so the listener gets all modes and the current
     * one in a single call.
     */
    override fun initializeClashMode(modeList: StringIterator, currentMode: String) {
        val w = (value as CommandClient).listener
        val list = ArrayList<String>()
        while (modeList.hasNext()) {
            val mode: String = modeList.next()
            list.add(mode)
        }
        w.onModeChanged(currentMode, list)
    }

    override fun logCompressedProfile() {
        android.util.Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun getChildAt(index: Int): View = (value as RecyclerView.LayoutManager).getChildAt(index)

    override fun setFirstBaselineToTopHeight(id: Int) {
    }

    /**
     * The right edge of the usable area: for width 400 and right padding 16, returns 384.
     */
    override fun getParentEnd(): Int {
        val m = (value as RecyclerView.LayoutManager)
        return m.mWidth - m.getPaddingRight()
    }

    override fun getParentStart(): Int = (value as RecyclerView.LayoutManager).getPaddingLeft()

    override fun setLastBaselineToBottomHeight(id: Int) {
    }

    /**
     * Adds the item decoration inset and margin to the view's right edge: right 200, inset 4 and
     * margin 8 give 212.
     */
    override fun getChildEnd(view: View): Int {
        val p = view.layoutParams as RecyclerView.LayoutParams
        value as RecyclerView.LayoutManager
        return view.right + p.mDecorInsets.right + p.rightMargin
    }

    /**
     * Mirrors getChildEnd: left 100, inset 8 and margin 4 give 88.
     */
    override fun getChildStart(view: View): Int {
        val p = view.layoutParams as RecyclerView.LayoutParams
        value as RecyclerView.LayoutManager
        return view.left - p.mDecorInsets.left - p.leftMargin
    }

    /**
     * Needs a ContentResolver as value; a missing setting or any thrown exception both give the
     * empty string, so callers cannot tell them apart.
     */
    fun getGlobalSetting(name: String): String {
        return try {
            android.provider.Settings.Global.getString((value as ContentResolver), name) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getSecureSetting(name: String): String {
        return try {
            android.provider.Settings.Secure.getString(value as ContentResolver, name) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Value must be an Enumeration of java.net.NetworkInterface; together with next this adapts it
     * to the libbox iterator.
     */
    override fun hasNext(): Boolean =
        (value as Enumeration<*>).hasMoreElements()

    @Throws(UnknownHostException::class)
    override fun next(): NetworkInterface {
        val iface = (value as Enumeration<*>).nextElement() as java.net.NetworkInterface
        val netIface = NetworkInterface()
        netIface.setName(iface.getName())
        netIface.setIndex(iface.getIndex())
        // Reading the MTU can throw; the failure is swallowed and the MTU is left at the libbox
        // object's default.
        try {
            netIface.setMTU(iface.getMTU())
        } catch (ignored: Throwable) {
        }
        val addresses: List<InterfaceAddress> = iface.getInterfaceAddresses()
        val addressStrings = ArrayList<String>()
        for (addr in addresses) {
            var str: String
            if (addr.getAddress() is Inet6Address) {
                // Rebuilding the IPv6 address from its raw bytes drops any scope id, so the text
                // has no "%zone" suffix, for example "fe80::1/64".
                str = InetAddress.getByAddress(addr.getAddress().getAddress()).getHostAddress() +
                        "/" + addr.getNetworkPrefixLength()
            } else {
                str = addr.getAddress().getHostAddress() + "/" + addr.getNetworkPrefixLength()
            }
            addressStrings.add(str)
        }
        // Addresses go out as "host/prefix" strings through the iterator bridge.
        netIface.setAddresses(IteratorBridge(addressStrings.iterator()))
        return netIface
    }

    /**
     * Value must be a ClassLoader; it defines a dynamic Consumer proxy that routes layout updates
     * to layoutMapper via the consumer handler.
     */
    fun registerWindowLayoutListener(
        component: Any,
        consumer: KClass<*>,
        activity: Activity,
        layoutMapper: (Any?) -> Unit
    ): ConsumerAdapter.Subscription {
        val handler = ConsumerAdapter.ConsumerHandler(consumer, layoutMapper)
        val interfaceArray = arrayOf<Class<*>>(getConsumerClass())
        val proxy: Any = Proxy.newProxyInstance(value as ClassLoader, interfaceArray, handler)
        // The add and remove methods are looked up by name at run time, so a component without
        // them throws NoSuchMethodException.
        val method = component.javaClass.getMethod(
            "addWindowLayoutInfoListener",
            Activity::class.java,
            getConsumerClass()
        )
        method.invoke(component, activity, proxy)
        // The subscription keeps the remove method, the component and the same proxy, because
        // removal has to pass the very instance that was added.
        return ConsumerAdapter.Subscription(
            component.javaClass.getMethod(
                "removeWindowLayoutInfoListener",
                getConsumerClass()
            ), component, proxy
        )
    }

    /**
     * Loads Consumer through the held loader so the proxy's interface matches the one the
     * component's methods declare.
     */
    fun getConsumerClass(): Class<*> {
        return (value as ClassLoader).loadClass("java.util.function.Consumer")
    }

    /**
     * Tag 0 holds the work database.
     */
    constructor(database: WorkDatabase_Impl) {
        this.tag = 0
        this.value = database
        KeyValueInsertAdapter(database, 3)
    }

    /**
     * Value must be a map from descriptor to a per-descriptor map; null comes back when the
     * descriptor is absent, the key is absent or the key maps to null.
     */
    fun getCached(descriptor: SerialDescriptor, key: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val map = (value as ConcurrentHashMap<SerialDescriptor, Map<Any?, Any?>>).get(descriptor)
        val result = map?.get(key)
        return result ?: null
    }

    /**
     * OAIDException and RemoteException pass through unchanged, and any other exception is wrapped
     * in OAIDException; the specific catches must precede the general one or they would be wrapped
     * too.
     */
    @Throws(RemoteException::class)
    override fun getOaid(binder: IBinder): String {
        return try {
            (value as RemoteIdReader).read(binder)
        } catch (e: OAIDException) {
            throw e
        } catch (e: RemoteException) {
            throw e
        } catch (e: Exception) {
            throw OAIDException(e)
        }
    }

    /**
     * Null status messages are ignored; otherwise the message goes straight to the client's
     * listener.
     */
    override fun writeStatus(message: StatusMessage?) {
        if (message == null) return
        (value as CommandClient).listener.onStatusMessage(message)
    }

    /**
     * Collects every group before notifying, so the listener sees one complete list per update; a
     * null iterator sends nothing.
     */
    override fun writeGroups(iterator: OutboundGroupIterator?) {
        if (iterator == null) return
        val list = ArrayList<OutboundGroup>()
        while (iterator.hasNext()) {
            val group: OutboundGroup = iterator.next()
            list.add(group)
        }
        (value as CommandClient).listener.onGroupsUpdated(list)
    }

    override fun updateClashMode(newMode: String) {
        val w = (value as CommandClient).listener
        w.updateClashMode(newMode)
    }

    override fun getClip(): ClipData = (value as ContentInfo).clip

    override fun getFlags(): Int = (value as ContentInfo).flags

    override fun getSource(): Int = (value as ContentInfo).source

    override fun writeConnectionTime(time: Long) {
        (value as CommandClient).listener.setConnectionTime(time)
    }

    /**
     * Maps the installer result code to its constant name; unlisted codes such as 9 log an empty
     * message.
     */
    override fun onResultReceived(
        resultCode: Int,
        diagnosticCode: Serializable?
    ) {
        val resultMessage: String = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log as errors with the diagnostic cast to Throwable, so a non-Throwable
        // diagnostic makes the cast throw; every result is then stored as the receiver's result
        // code.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            android.util.Log.e(
                "ProfileInstaller",
                resultMessage,
                diagnosticCode as Throwable?
            )
        } else {
            android.util.Log.d("ProfileInstaller", resultMessage)
        }
        (value as ProfileInstallReceiver).resultCode = resultCode
    }
}
