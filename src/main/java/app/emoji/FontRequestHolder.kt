package app.emoji

import android.content.Context
import androidx.work.v
import app.tasks.DispatchRunnable
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** EmojiCompat's background font loader; keeps the application context. */
class FontRequestHolder(context: Context) {
    @JvmField
    val context: Context = context.applicationContext

    /** Loads on a one-thread pool, which the load shuts down when it is done. */
    fun load(callback: v) {
        val pool = ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, LinkedBlockingDeque())
        pool.execute(DispatchRunnable(this, callback, pool, 0))
    }
}
