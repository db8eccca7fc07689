package app.tasks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.*
import android.support.v4.media.session.*
import androidx.activity.result.ActivityResult
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.b0_2
import androidx.fragment.app.e_2
import androidx.versionedparcelable.ParcelImpl
import androidx.work.impl.utils.futures.b_2
import androidx.work.v
import app.emoji.FontRequestHolder
import app.storage.ParcelableFactory
import app.work.*
import android.widget.FrameLayout
import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun fontLoadFailureGoesToCallbackAndPoolShutsDown() {
        val pool = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        val callback = v()
        DispatchRunnable(FontRequestHolder(context), callback, pool, 0).run()
        assertEquals("EmojiCompat font provider not available on this device.", callback.b!!.message)
        assertTrue(pool.isShutdown)
    }

    @Test
    fun animationEndEndsTransitionAndCompletesEffect() {
        val container = FrameLayout(context)
        val view = View(context).also { container.addView(it) }
        container.startViewTransition(view)
        container.removeView(view)
        val operation = b0_2()
        DispatchRunnable(container, view, e_2(operation), 2).run()
        assertNull(view.parent)
        assertTrue(operation.isComplete)
    }

    @Test
    fun workRunnerRemovesOnlyItsOwnRunnerAndTellsReschedule() {
        val runner = WorkTaskRunner()
        val told = mutableListOf<Pair<String, Boolean>>()
        runner.listeners += WorkTaskRunner.ExecutionListener { id, again -> told += id.workSpecId to again }
        val mine = WorkSpecHolder(WorkSpec("a", 0))
        val newer = WorkSpecHolder(WorkSpec("b", 1))
        runner.runners["a"] = mine
        runner.runners["b"] = newer
        DispatchRunnable(runner, b_2().apply { set(false) }, mine, 3).run()
        DispatchRunnable(runner, b_2().apply { setException(Exception()) }, WorkSpecHolder(WorkSpec("b", 0)), 3).run()
        assertEquals(mapOf("b" to newer), runner.runners)
        assertEquals(listOf("a" to false, "b" to true), told)
    }

    private fun readBack(kind: Int, value: Parcelable): Any? {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return ParcelableFactory(kind).createFromParcel(parcel).also {
            assertSame(it!!.javaClass, ParcelableFactory(kind).newArray(1).javaClass.componentType)
        }
    }

    @Test
    fun parcelsReadBackByKind() {
        val desc = MediaDescriptionCompat("m", "t", null, null, null, null, null, Uri.parse("a://u"))
        val read = readBack(2, desc) as MediaDescriptionCompat
        assertEquals(listOf("m", "t", desc.mediaUri), listOf(read.mediaId, read.title.toString(), read.mediaUri))
        assertEquals("m", (readBack(1, MediaBrowserCompat.MediaItem(desc, 2)) as MediaBrowserCompat.MediaItem).description.mediaId)
        val bundle = android.os.Bundle().apply { putString("k", "x") }
        assertEquals("x", (readBack(3, MediaMetadataCompat(bundle)) as MediaMetadataCompat).bundle.getString("k"))
        assertEquals(0.5f, (readBack(4, RatingCompat(1, 0.5f)) as RatingCompat).value)
        assertEquals(7L, (readBack(5, MediaSessionCompat.QueueItem(desc, 7)) as MediaSessionCompat.QueueItem).id)
        var got = 0
        val wrapper = MediaSessionCompat.ResultReceiverWrapper()
        wrapper.a = object : android.os.ResultReceiver(null) { override fun onReceiveResult(c: Int, b: android.os.Bundle?) { got = c } }
        (readBack(6, wrapper) as MediaSessionCompat.ResultReceiverWrapper).a.send(3, null)
        assertEquals(3, got)
        assertEquals("x", ((readBack(7, MediaSessionCompat.Token(Intent("x"))) as MediaSessionCompat.Token).inner as Intent).action)
        val volume = ParcelableVolumeInfo().apply { a = 1; b = 2; c = 3; d = 4; e = 5 }
        val info = readBack(8, volume) as ParcelableVolumeInfo
        assertEquals(listOf(1, 2, 3, 4, 5), listOf(info.a, info.b, info.c, info.d, info.e))
        assertEquals(10L, (readBack(9, PlaybackStateCompat(3, 10, 1f, 4)) as PlaybackStateCompat).position)
        val receiver = object : android.support.v4.os.ResultReceiver() { override fun onReceiveResult(c: Int, b: android.os.Bundle?) { got = c } }
        (readBack(11, receiver) as android.support.v4.os.ResultReceiver).send(4, null)
        assertEquals(4, got)
        assertEquals("y", (readBack(12, ActivityResult(-1, Intent("y"))) as ActivityResult).data!!.action)
        val icon = (readBack(99, ParcelImpl(IconCompat.createWithContentUri("content://i/1"))) as ParcelImpl).getVersionedParcel<IconCompat>()
        assertEquals("content://i/1", icon.uri.toString())
    }
}
