/*
 * Robolectric tests that reach internal members of app and AndroidX classes, which is why the
 * visibility checks are suppressed. They cover a dialog builder backed by AlertController, array
 * and map-builder iterators, a ByteBuffer short reader, and a view tag setter that installs an
 * accessibility delegate. They also cover menu callbacks for a toolbar, a popup presenter and an
 * action bar, and key-event replies with their forwarding to Flutter. Probe is a concrete
 * AccessibilityMapIterator whose fields the tests set directly; it serves once as a map-builder
 * iterator and once as a tag holder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.*
import android.widget.ArrayAdapter
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.*
import androidx.appcompat.widget.*
import androidx.fragment.app.*
import app.accessibility.AccessibilityMapIterator
import app.collections.ObjectList
import app.compat.TaggedAdapter
import app.input.*
import app.iterators.*
import app.json.writer.JsonWriter
import app.keyboard.*
import app.menu.*
import app.tasks.DispatchRunnable
import io.flutter.embedding.engine.dart.DartMessenger
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import kotlin.collections.builders.MapBuilder
import kotlinx.serialization.builtins.*
import menu.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class UiHelpersTest {
    private val ctx = RuntimeEnvironment.getApplication()

    private class Probe : AccessibilityMapIterator {
        constructor(builder: MapBuilder<*, *>) : super(builder)
        constructor(unused: Int) : super(unused)
        var written: Any? = null
        override fun writeDelegateTag(view: View, value: Any?) { written = value }
        override fun readDelegateTag(view: View): Any? = null
        override fun isTagEqual(a: Any?, b: Any?) = a == b
        // Works like a map iterator's step: check for concurrent changes, remember the current
        // slot, advance, then skip removed slots. It returns the slot index, not an entry.
        fun next(): Int { checkForComodification(); lastIndex = index++; skipAbsentEntries(); return lastIndex }
    }

    // Builds a PresenterCallback that runs onClose on each close and reports every menu open as
    // handled.
    private fun closer(onClose: () -> Unit) = object : PresenterCallback {
        override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) = onClose()
        override fun onMenuOpened(menu: MenuModel) = true
    }

    @Test
    fun alertDialog() {
        val builder = DialogBuilder(ctx)
        // The builder's data is the AlertParams object that create turns into the dialog, so the
        // test fills its fields directly instead of calling builder methods.
        val params = builder.data as AlertController.AlertParams
        var clicked = 0
        params.mTitle = "T"
        params.mMessage = "M"
        params.mPositiveButtonText = "OK"
        params.mNegativeButtonText = "No"
        params.mPositiveButtonListener = DialogInterface.OnClickListener { _, which -> clicked = which }
        params.mAdapter = ArrayAdapter(ctx, android.R.layout.simple_list_item_1, arrayOf("a", "b"))
        params.mOnClickListener = DialogInterface.OnClickListener { _, which -> clicked = 10 + which }
        val dialog = builder.create()
        dialog.show()
        val texts = listOf(android.R.id.title, android.R.id.message, android.R.id.button2)
            .map { dialog.findViewById<TextView>(it)!!.text.toString() }
        assertEquals(listOf("T", "M", "No"), texts)
        // Clicking list item 1 passes position 1 to mOnClickListener, which makes clicked 11, and
        // the click also dismisses the dialog.
        dialog.mAlert.mListView!!.performItemClick(null, 1, 1)
        assertEquals(11, clicked)
        assertFalse(dialog.isShowing)
        dialog.show()
        // The positive button reports which = -1, DialogInterface.BUTTON_POSITIVE, and dismisses
        // the dialog too.
        dialog.findViewById<View>(android.R.id.button1)!!.performClick()
        assertEquals(-1, clicked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun arrayIterators() {
        // ArrayIterator accepts an array, an ObjectList, or a ReverseList over a serial
        // descriptor; the pair descriptor yields its element names first and second. All three
        // iterators are read-only, so remove throws.
        for ((iterator, expected) in listOf(
            ArrayIterator(arrayOf<Any?>(1, "x")) to listOf(1, "x"),
            ArrayIterator(ObjectList("p", "q")) to listOf("p", "q"),
            ArrayIterator(ReverseList(PairSerializer(Int.serializer(), Int.serializer()).descriptor)) to listOf("first", "second"),
        )) {
            assertEquals(expected, buildList { while (iterator.hasNext()) add(iterator.next()) })
            assertThrows(UnsupportedOperationException::class.java) { iterator.remove() }
        }
    }

    @Test
    fun mapBuilderIterator() {
        // Removing "a" before the iterator exists leaves slot 0 empty. next therefore skips it and
        // returns slot 1 for "b", remove deletes "b", and the following next returns slot 2 for
        // "c".
        buildMap {
            put("a", 1); put("b", 2); put("c", 3)
            remove("a")
            val iterator = Probe(this as MapBuilder<*, *>)
            assertEquals(1, iterator.next())
            iterator.remove()
            assertEquals(setOf("c"), keys)
            assertEquals(2, iterator.next())
            assertFalse(iterator.hasNext())
            // Adding "d" changes the builder's modification count after the iterator last synced,
            // so the next remove throws ConcurrentModificationException.
            put("d", 4)
            assertThrows(ConcurrentModificationException::class.java) { iterator.remove() }
        }
    }

    @Test
    fun readShortAndTagWithDelegate() {
        // With this setup, offset 0 reads the -5 written at byte 2, and offset 4 reads zero.
        val table = Probe(0).apply { map = ByteBuffer.allocate(8).putShort(2, -5); lastIndex = 2; expectedModCount = 4 }
        assertEquals(listOf(-5, 0), listOf(table.readShort(0), table.readShort(4)))

        val view = View(ctx)
        val property = Probe(0).apply { index = 0x7f0f0023; map = String::class.java; lastIndex = 99 }
        // With lastIndex 99, the value goes into the view's tag under the key held in index, and
        // an accessibility delegate is installed; a second call keeps that same delegate.
        property.setTagWithDelegate(view, "on")
        assertEquals("on", view.getTag(0x7f0f0023))
        val delegate = view.accessibilityDelegate
        assertNotNull(delegate)
        property.setTagWithDelegate(view, "off")
        assertSame(delegate, view.accessibilityDelegate)
        // With lastIndex 1, the value goes to writeDelegateTag instead, and the view's tag keeps
        // its earlier value.
        property.lastIndex = 1
        property.setTagWithDelegate(view, "x")
        assertEquals("x", property.written)
        assertEquals("off", view.getTag(0x7f0f0023))
    }

    @Test
    fun menuCallbacks() {
        // Toolbar: providers prepared only while the overflow is hidden.
        val toolbar = Toolbar(ctx)
        var prepared = 0
        var modeChanges = 0
        // The provider's fragment manager counts dispatchPrepareOptionsMenu calls, which shows
        // when the toolbar prepares its menu providers.
        toolbar.mMenuHostHelper.mMenuProviders.add(FragmentMenuProvider(object : FragmentManager() {
            override fun dispatchPrepareOptionsMenu(): Boolean { prepared++; return false }
        }))
        toolbar.mMenuBuilderCallback = object : MenuCallback {
            override fun onMenuItemSelected(menu: MenuModel, item: MenuItem) = true
            override fun onMenuModeChange(menu: MenuModel) { modeChanges++ }
        }
        val root = MenuModel(ctx)
        // With no presenter set, the overflow counts as hidden, so this call prepares the
        // providers; both mode-change calls reach mMenuBuilderCallback, giving two mode changes.
        TaggedAdapter(0, toolbar).onMenuModeChange(root)
        val presenter = ActionMenuPresenter()
        toolbar.mMenuView.mPresenter = presenter
        val anchor = Robolectric.buildActivity(Activity::class.java).setup().get().window.decorView
        // A popup window shown at the activity's decor view makes the overflow count as showing
        // for the second call, so providers are not prepared again.
        presenter.mOverflowPopup = MenuPopup(PopupWindow(View(ctx), 10, 10).apply { showAtLocation(anchor, 0, 0, 0) })
        TaggedAdapter(0, toolbar).onMenuModeChange(root)
        assertEquals(1, prepared)
        assertEquals(2, modeChanges)

        // Popup presenter: a closing submenu closes the root; the callback hears once.
        var rootClosed = 0
        var closed = 0
        root.presenters.add(closer { rootClosed++ })
        presenter.mMenu = root
        presenter.mCallback = closer { closed++ }
        val popupCallback = TaggedAdapter(0, presenter)
        val sub = SubMenuModel(root, root.add("sub"))
        popupCallback.onCloseMenu(sub, true)
        assertEquals(1 to 1, rootClosed to closed)
        // onMenuOpened reports false for the root menu and true for a submenu.
        assertFalse(popupCallback.onMenuOpened(root))
        assertTrue(popupCallback.onMenuOpened(sub))

        // Action bar: a close from onPanelClosed is not re-entered.
        var panelClosed = 0
        lateinit var writer: JsonWriter
        // A dynamic proxy stands in for the window callback, answering true for any boolean method
        // and null otherwise. Its onPanelClosed calls writer.onCloseMenu again, so a second close
        // is entered while the first is still running.
        val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, args ->
            if (m.name == "onPanelClosed") { panelClosed++; writer.onCloseMenu(args[1] as MenuModel, true) }
            if (m.returnType == Boolean::class.javaPrimitiveType) true else null
        } as Window.Callback
        writer = JsonWriter(ToolbarActionBar(toolbar, window))
        // One close reaches onPanelClosed only once, even though that handler closes again, and
        // the overflow ends up hidden.
        writer.onCloseMenu(root, true)
        assertEquals(1, panelClosed)
        assertFalse(presenter.isOverflowMenuShowing())
    }

    @Test
    fun keyReplies() {
        val view = View(ctx)
        var unhandled = 0
        view.setOnKeyListener { _, _, _ -> unhandled++; true }
        val replies = ArrayList<OnKeyEventHandledCallback>()
        val responder = { _: KeyEvent, reply: OnKeyEventHandledCallback -> replies.add(reply); Unit }
        val event = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)
        // handleEvent claims the event at once and then waits for each responder's reply. Only
        // after both replies say unhandled does the event go back to the view, where the key
        // listener counts it. Replying a second time on the same callback throws.
        assertTrue(KeyboardManager(view, listOf(responder, responder)).handleEvent(event))
        replies[0].onKeyEventHandled(false)
        val afterFirst = unhandled
        replies[1].onKeyEventHandled(false)
        assertEquals(0 to 1, afterFirst to unhandled)
        assertThrows(IllegalStateException::class.java) { replies[1].onKeyEventHandled(true) }

        val dart = DartMessenger()
        var sent: ByteBuffer? = null
        dart.setMessageHandler("flutter/keydata") { sent = it as ByteBuffer }
        // The forwarder sends through a DartMessenger that wraps the one holding the
        // flutter/keydata handler. The pressed-key record for 5 is set up first, so dispatching
        // the event can be seen clearing that record and sending one key-data message.
        val forwarder = KeyEventForwarder(DartMessenger(dart))
        forwarder.pressingRecords[5L] = 7L
        DispatchRunnable(forwarder, KeyEventInfo(7, 5), event, 1).run()
        assertTrue(forwarder.pressingRecords.isEmpty())
        assertEquals(1L, sent!!.getLong(16))
    }
}
