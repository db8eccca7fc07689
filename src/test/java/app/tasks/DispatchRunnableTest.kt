/*
 * Calls DispatchRunnable.run() directly, with the constructor arguments and trailing number chosen
 * by each test: font loading with 0, a view transition ending with 2 and work completion with 3.
 * For each case, the outcome is checked on the objects passed in. The parcel tests write each
 * Parcelable and read it back through ParcelableFactory with a numbered kind. The factory's arrays
 * must also use the matching element type.
 */
package app.tasks

import android.content.*
import android.content.pm.*
import android.database.MatrixCursor
import android.graphics.Typeface
import android.net.Uri
import android.os.*
import android.support.v4.media.*
import android.support.v4.media.session.*
import android.support.v4.media.session.MediaSessionCompat.*
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.*
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.*
import androidx.versionedparcelable.ParcelImpl
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback
import androidx.work.impl.utils.futures.SettableFuture
import app.emoji.FontRequestHolder
import app.storage.ParcelableFactory
import app.work.*
import java.io.File
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    class FontProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "result_code")).apply { addRow(arrayOf(1, 0)) }
        // The file is rewritten on every open, so it exists whatever ran before.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.filesDir, "emoji.ttf").apply { writeBytes(ByteArray(64)) }, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, v: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun loadFont(): MetadataRepoLoaderCallback {
        // awaitTermination returns true only after the pool is shut down and idle. The test
        // therefore expects the load both to finish and to shut down this pool within ten seconds.
        val pool = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        val callback = MetadataRepoLoaderCallback()
        DispatchRunnable(FontRequestHolder(context), callback, pool, 0).run()
        assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS))
        return callback
    }

    @Test
    fun fontLoad() {
        // With no provider registered, loading fails with this message.
        assertEquals("EmojiCompat font provider not available on this device.", loadFont().failure!!.message)
        val provider = ProviderInfo().apply {
            authority = "emoji.fonts"; packageName = "emoji.fonts"; name = FontProvider::class.java.name
            // The provider is marked as a system app and given the LOAD_EMOJI_FONT filter below,
            // so the font lookup can find it.
            applicationInfo = ApplicationInfo().apply { packageName = "emoji.fonts"; flags = ApplicationInfo.FLAG_SYSTEM }
        }
        shadowOf(context.packageManager).addOrUpdateProvider(provider)
        shadowOf(context.packageManager).addIntentFilterForProvider(ComponentName("emoji.fonts", provider.name),
            IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"))
        // Creating the provider attaches it to its authority, so queries and openFile calls reach
        // FontProvider.
        Robolectric.buildContentProvider(FontProvider::class.java).create(provider)
        val loaded = loadFont()
        assertNull(loaded.failure)
        assertTrue(loaded.font is Typeface)
    }

    @Test
    fun animationEnd() {
        val container = FrameLayout(context)
        val view = View(context).also { container.addView(it) }
        container.startViewTransition(view)
        // startViewTransition keeps the removed view attached until the transition ends, so it
        // still has a parent here.
        container.removeView(view)
        val operation = SpecialEffectsController.Operation()
        // Running with 2 ends the transition: the view loses its parent and the operation is
        // marked complete.
        DispatchRunnable(container, view, DefaultSpecialEffectsController.AnimationEffect(operation), 2).run()
        assertTrue(view.parent == null && operation.isComplete)
    }

    @Test
    fun workFinished() {
        val runner = WorkTaskRunner()
        val told = mutableListOf<Any>()
        runner.listeners += WorkTaskRunner.ExecutionListener { id, again -> told.add(listOf(id.workSpecId, again)) }
        val mine = WorkSpecHolder(WorkSpec("a", 0))
        val newer = WorkSpecHolder(WorkSpec("b", 1))
        runner.runners += mapOf("a" to mine, "b" to newer)
        // A future set to false for "a" removes "a" from runners and tells listeners ("a", false).
        DispatchRunnable(runner, SettableFuture().apply { set(false) }, mine, 3).run()
        // The future fails here, and listeners hear ("b", true). This holder carries WorkSpec("b",
        // 0) while the map holds WorkSpec("b", 1), and the newer entry must survive.
        DispatchRunnable(runner, SettableFuture().apply { setException(Exception()) }, WorkSpecHolder(WorkSpec("b", 0)), 3).run()
        assertEquals(mapOf("b" to newer), runner.runners)
        assertEquals(listOf(listOf("a", false), listOf("b", true)), told)
    }

    /**
     * The data position is reset to 0 so the parcel can be read back from the start.
     */
    private fun Parcelable.write() = Parcel.obtain().also { writeToParcel(it, 0); it.setDataPosition(0) }

    /**
     * The strong binder is read from the first item in the parcel. The two types it is used on are
     * expected to write their binder there.
     */
    private fun binderOf(value: Any?) = (value as Parcelable).write().readStrongBinder()

    private fun <T : Parcelable> T.readBack(kind: Int): T {
        val read = ParcelableFactory(kind).createFromParcel(write())!!
        // The factory's arrays must have the original class as their element type, not a
        // supertype.
        assertSame(javaClass, ParcelableFactory(kind).newArray(1).javaClass.componentType)
        @Suppress("UNCHECKED_CAST") return read as T
    }

    @Test
    fun parcels() {
        val desc = MediaDescriptionCompat("m", "t", null, null, null, null, null, Uri.parse("a://u"))
        assertEquals(listOf("m", "t", desc.mediaUri), desc.readBack(2).run { listOf(mediaId, title.toString(), mediaUri) })
        assertEquals("m", MediaBrowserCompat.MediaItem(desc, 2).readBack(1).description.mediaId)
        assertEquals("x", MediaMetadataCompat(Bundle().apply { putString("k", "x") }).readBack(3).bundle.getString("k"))
        assertEquals(0.5f, RatingCompat(1, 0.5f).readBack(4).value)
        assertEquals(7L, QueueItem(desc, 7).readBack(5).id)
        val wrapper = ResultReceiverWrapper().apply { mResultReceiver = ResultReceiver(null) }
        // The wrapper's ResultReceiver binder must survive kind 6 as the same binder object.
        assertSame(binderOf(wrapper), binderOf(wrapper.readBack(6)))
        assertEquals("x", (Token(Intent("x")).readBack(7).inner as Intent).action)
        val volume = ParcelableVolumeInfo().apply { volumeType = 1; audioStream = 2; controlType = 3; maxVolume = 4; currentVolume = 5 }.readBack(8)
        assertEquals(listOf(1, 2, 3, 4, 5), volume.run { listOf(volumeType, audioStream, controlType, maxVolume, currentVolume) })
        assertEquals(10L, PlaybackStateCompat(3, 10, 1f, 4).readBack(9).position)
        val receiver = android.support.v4.os.ResultReceiver()
        // Kind 11 must keep the same binder for the support ResultReceiver.
        assertSame(binderOf(receiver), binderOf(receiver.readBack(11)))
        assertEquals("y", ActivityResult(-1, Intent("y")).readBack(12).data!!.action)
        val sender = IntentSender(Binder() as IBinder)
        assertEquals(listOf(sender, 1, 2), IntentSenderRequest(sender, null, 1, 2).readBack(13).run { listOf(intentSender, flagsMask, flagsValues) })
        // Kind 99 handles a ParcelImpl, and the IconCompat inside must keep its content URI.
        val icon = ParcelImpl(IconCompat.createWithContentUri("content://i/1")).readBack(99)
        assertEquals("content://i/1", icon.getVersionedParcel<IconCompat>().uri.toString())
    }
}
