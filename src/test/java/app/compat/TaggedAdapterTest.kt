/*
 * Exercises TaggedAdapter under Robolectric. Each adapter kind is built from a numeric tag or a
 * single argument and checked through the interface it answers to. The fixtures are small: Rows is
 * a content provider that echoes back the query it receives, and Component records which listener
 * was added and which was removed. Some tests also run JsonWriter and ProfileInstallReceiver
 * together with an adapter.
 */
package app.compat

import android.app.Activity
import android.content.*
import android.database.MatrixCursor
import android.net.Uri
import android.os.*
import android.provider.Settings
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.widget.FrameLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.*
import app.json.writer.JsonWriter
import com.github.gzuliyujiang.oaid.OAIDException
import java.util.function.Consumer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TaggedAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Answers any query with one row whose single column joins the selection and the first
     * selection argument, so a test sees exactly what selection the caller built; a query without
     * arguments throws.
     */
    class Rows : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("r")).apply { addRow(arrayOf("$s ${a!![0]}")) }
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Offers the add and remove method names that a window-layout listener goes through, and keeps
     * the last consumer passed to each so the test can compare them.
     */
    class Component {
        var added: Consumer<Any?>? = null
        var removed: Any? = null
        fun addWindowLayoutInfoListener(a: Activity, c: Consumer<Any?>) { added = c }
        fun removeWindowLayoutInfoListener(c: Consumer<Any?>) { removed = c }
    }

    @Test
    fun oaidErrors() {
        val errors = listOf(RemoteException(), OAIDException("x"), IllegalStateException())
        // Each reader throws one of three errors. The first two assertions show that getOaid
        // passes RemoteException and OAIDException on unchanged, and the third shows that any
        // other error arrives wrapped in an OAIDException whose cause is the original.
        val thrown = errors.map { e -> runCatching { TaggedAdapter(11, oaid.RemoteIdReader { throw e }).getOaid(Binder()) }.exceptionOrNull() }
        assertEquals(errors.take(2), thrown.take(2))
        assertSame(errors[2], (thrown[2] as OAIDException).cause)
        assertFalse(JsonWriter(context).isQikuSupported())
        val failed = ArrayList<Exception>()
        // With locked set to false, fetchOaid on the test device ends in exactly one onOaidFailed
        // call; a call to onOaidReceived would fail the test.
        JsonWriter(context).apply { locked = false }.fetchOaid(object : app.callback.OaidCallback {
            override fun onOaidReceived(oaid: String) = fail(oaid)
            override fun onOaidFailed(error: Exception) { failed.add(error) }
        })
        assertEquals("OAID/AAID acquire failed", (failed.single() as OAIDException).message)
    }

    @Test
    fun fontQuery() {
        Robolectric.setupContentProvider(Rows::class.java, "fonts.test")
        val uri = Uri.parse("content://fonts.test/f")
        // The echoed row shows that the adapter queries with the selection "query = ?" and the
        // given argument; an authority with no provider gives null instead of throwing.
        val cursor = TaggedAdapter(context, uri).query(uri, null, arrayOf("emoji"))!!
        cursor.moveToFirst()
        assertEquals("query = ? emoji", cursor.getString(0))
        assertNull(TaggedAdapter(context, Uri.parse("content://none/f")).query(uri, null, arrayOf("x")))
    }

    @Test
    fun contentInfo() {
        val clip = ClipData.newPlainText("l", "t")
        val adapter = TaggedAdapter(ContentInfo.Builder(clip, ContentInfo.SOURCE_DRAG_AND_DROP).setFlags(1).build())
        assertEquals(listOf(clip, 1, ContentInfo.SOURCE_DRAG_AND_DROP), listOf(adapter.getClip(), adapter.getFlags(), adapter.getSource()))
    }

    @Test
    fun boundsCallback() {
        val parent = FrameLayout(context).apply { setPadding(5, 0, 7, 0) }
        val child = View(context).also { parent.addView(it) }
        child.layoutParams = RecyclerView.LayoutParams(10, 10).apply { leftMargin = 2; rightMargin = 3; mDecorInsets.set(1, 0, 4, 0) }
        child.layout(20, 0, 30, 10)
        // Worked numbers: parent start is the left padding 5, and parent end is width 100 minus
        // right padding 7, so 93. Child start is left 20 minus decor inset 1 minus margin 2, so
        // 17. Child end is right 30 plus inset 4 plus margin 3, so 37.
        val callback = TaggedAdapter(12, RecyclerView.LayoutManager(parent).apply { mWidth = 100 })
        assertSame(child, callback.getChildAt(0))
        assertEquals(listOf(5, 93, 17, 37), listOf(callback.getParentStart(), callback.getParentEnd(), callback.getChildStart(child), callback.getChildEnd(child)))
    }

    @Test
    fun windowListener() {
        val component = Component()
        var seen: Any? = null
        // The listener passes each accepted value on to the lambda, and dispose unregisters with
        // the very consumer that was added, as the assertSame below checks.
        val registration = TaggedAdapter(13, javaClass.classLoader).registerWindowLayoutListener(component, String::class, Activity()) { seen = it }
        component.added!!.accept("layout")
        registration.dispose()
        assertEquals("layout", seen)
        assertSame(component.added, component.removed)
    }

    @Test
    fun settingsReads() {
        Settings.Global.putString(context.contentResolver, "h7", "on")
        val reader = TaggedAdapter(14, context.contentResolver)
        // A global key that exists reads back as stored; a secure key with no value reads as an
        // empty string, not null.
        assertEquals(listOf("on", ""), listOf(reader.getGlobalSetting("h7"), reader.getSecureSetting("h7x")))
    }

    @Test
    fun profileResults() {
        val receiver = object : ProfileInstallReceiver() {
            // Each broadcast's int extra c reaches onResultReceived as the result code. The
            // ordered broadcast's final receiver then sees that same code, so the adapter sets it
            // as the broadcast's result.
            override fun onReceive(c: Context, i: Intent) = TaggedAdapter(9, this).onResultReceived(i.getIntExtra("c", 0), null)
        }
        context.registerReceiver(receiver, IntentFilter("h7.P"), Context.RECEIVER_NOT_EXPORTED)
        val codes = mutableListOf<Int>()
        val last = object : BroadcastReceiver() { override fun onReceive(c: Context, i: Intent) { codes += resultCode } }
        for (code in listOf(7, 1)) {
            context.sendOrderedBroadcast(Intent("h7.P").putExtra("c", code).setPackage(context.packageName), null, last, null, 0, null, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(7, 1), codes)
        // The logs show result code 7 at ERROR level and code 1 at DEBUG level, under the
        // ProfileInstaller tag.
        assertEquals(listOf(Log.ERROR, Log.DEBUG), ShadowLog.getLogsForTag("ProfileInstaller").map { it.type })
    }

    @Test
    fun asyncHandlerAndGroups() {
        // Tag 26 yields a Handler on the main looper, and the messages it sends are asynchronous.
        val handler = TaggedAdapter(26).value as Handler
        val message = Message.obtain(handler).also { handler.sendMessage(it) }
        assertTrue(handler.looper == Looper.getMainLooper() && message.isAsynchronous)
        assertEquals(2, TaggedAdapter.countGroups(5, 2))
    }
}
