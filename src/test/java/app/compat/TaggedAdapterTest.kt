package app.compat

import android.app.Activity
import android.content.*
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.provider.Settings
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.widget.FrameLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.w_2
import androidx.recyclerview.widget.x_2
import app.json.writer.JsonWriter
import callbacks.ValueConsumer
import com.github.gzuliyujiang.oaid.OAIDException
import kotlin.jvm.internal.b_2
import oaid.RemoteIdReader
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TaggedAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    class RowsProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, s: String?): Cursor =
            MatrixCursor(arrayOf("row")).apply { addRow(arrayOf("$sel ${args!![0]}")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    class Component {
        var added: Any? = null
        var removed: Any? = null
        fun addWindowLayoutInfoListener(activity: Activity, c: java.util.function.Consumer<Any?>) { added = c }
        fun removeWindowLayoutInfoListener(c: java.util.function.Consumer<Any?>) { removed = c }
    }

    @Test
    fun oaidReadPassesRemoteAndOaidErrorsAndWrapsOthers() {
        val errors = listOf(RemoteException(), OAIDException("x"), IllegalStateException())
        val thrown = errors.map { e ->
            runCatching { TaggedAdapter(11, object : RemoteIdReader { override fun read(binder: android.os.IBinder): String = throw e }).getOaid(Binder()) }.exceptionOrNull()
        }
        assertSame(errors[0], thrown[0])
        assertSame(errors[1], thrown[1])
        assertSame(errors[2], (thrown[2] as OAIDException).cause)
        assertFalse(JsonWriter(context).isQikuSupported())
    }

    @Test
    fun fontQueryReturnsProviderRowsOrNull() {
        Robolectric.setupContentProvider(RowsProvider::class.java, "fonts.test")
        val uri = Uri.parse("content://fonts.test/font")
        val adapter = TaggedAdapter(context, uri)
        val cursor = adapter.query(uri, null, arrayOf("emoji"))!!
        cursor.moveToFirst()
        assertEquals("query = ? emoji", cursor.getString(0))
        adapter.close()
        assertNull(TaggedAdapter(context, Uri.parse("content://none/font")).query(uri, null, arrayOf("x")))
    }

    @Test
    fun contentInfoPassesThrough() {
        val clip = ClipData.newPlainText("l", "t")
        val info = ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build()
        val adapter = TaggedAdapter(info)
        assertSame(clip, adapter.getClip())
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, adapter.getFlags())
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, adapter.getSource())
        assertEquals("ContentInfoCompat{$info}", adapter.toString())
    }

    @Test
    fun boundsCallbackGivesParentAndDecoratedChildEdges() {
        val parent = FrameLayout(context).apply { setPadding(5, 0, 7, 0) }
        val child = View(context)
        parent.addView(child, x_2(10, 10).apply { leftMargin = 2; rightMargin = 3; a.set(1, 0, 4, 0) })
        child.layout(20, 0, 30, 10)
        val manager = w_2(parent).apply { f = 100 }
        val callback = TaggedAdapter(12, manager)
        assertSame(child, callback.j(0))
        assertEquals(listOf(5, 93, 17, 37), listOf(callback.m(), callback.l(), callback.r(child), callback.q(child)))
    }

    @Test
    fun windowListenerProxyIsAddedAndRemoved() {
        val component = Component()
        var seen: Any? = null
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val subscription = TaggedAdapter(13, javaClass.classLoader).registerWindowLayoutListener(component, b_2(String::class.java), activity, ValueConsumer { seen = it })
        @Suppress("UNCHECKED_CAST")
        (component.added as java.util.function.Consumer<Any?>).accept("layout")
        assertEquals("layout", seen)
        subscription.dispose()
        assertSame(component.added, component.removed)
    }

    @Test
    fun settingsReadsGiveValueOrEmpty() {
        Settings.Global.putString(context.contentResolver, "h7_key", "on")
        val reader = TaggedAdapter(14, context.contentResolver)
        assertEquals("on", reader.getGlobalSetting("h7_key"))
        assertEquals("", reader.getSecureSetting("h7_missing"))
    }

    @Test
    fun profileResultIsRecordedAndOnlyFailuresLogErrors() {
        val receiver = object : ProfileInstallReceiver() {
            override fun onReceive(c: Context, i: Intent) = TaggedAdapter(9, this).onResultReceived(i.getIntExtra("code", 0), null)
        }
        context.registerReceiver(receiver, IntentFilter("h7.PROFILE"), Context.RECEIVER_NOT_EXPORTED)
        val results = mutableListOf<Int>()
        val collector = object : BroadcastReceiver() { override fun onReceive(c: Context, i: Intent) { results += resultCode } }
        for (code in listOf(7, 1)) {
            context.sendOrderedBroadcast(Intent("h7.PROFILE").putExtra("code", code).setPackage(context.packageName), null, collector, null, 0, null, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(7, 1), results)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller").map { it.type to it.msg }
        assertEquals(listOf(Log.ERROR to "RESULT_IO_EXCEPTION", Log.DEBUG to "RESULT_INSTALL_SUCCESS"), logs)
    }

    @Test
    fun mainHandlerIsAsyncAndGroupsCount() {
        val handler = TaggedAdapter(26).value as Handler
        assertSame(Looper.getMainLooper(), handler.looper)
        val message = Message.obtain(handler)
        handler.sendMessage(message)
        assertTrue(message.isAsynchronous)
        assertEquals(2, TaggedAdapter.countGroups(5, 2))
    }
}
