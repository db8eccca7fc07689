package app.tasks

import android.content.Context
import android.provider.FontRequest
import android.provider.FontsContract
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback
import java.util.concurrent.Executor

/** Fetches the emoji font from its provider on [executor] and reports it to the callback. */
class EmojiFontLoader(context: Context, private val request: FontRequest) {
    private val context: Context = context.applicationContext

    @JvmField
    val lock = Any()

    @JvmField
    var executor: Executor? = null

    fun load(callback: MetadataRepoLoaderCallback) {
        val pool = synchronized(lock) { executor } ?: throw IllegalStateException("No executor for the font load")
        pool.execute {
            try {
                val result = FontsContract.fetchFonts(context, null, request)
                if (result.statusCode != FontsContract.FontFamilyResult.STATUS_OK) {
                    throw RuntimeException("fetchFonts failed (${result.statusCode})")
                }
                val typeface = FontsContract.buildTypeface(context, null, result.fonts)
                    ?: throw RuntimeException("Failed to load the emoji font")
                callback.onLoaded(typeface)
            } catch (t: Throwable) {
                callback.onFailed(t)
            }
        }
    }
}
