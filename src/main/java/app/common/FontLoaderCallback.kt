package app.common

import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback
import java.util.concurrent.ThreadPoolExecutor

/**
 * The emoji font load's callback: hands the result on to [callback] and then shuts the load's pool
 * down. Built with a tag alone (12, 20) it is only a marker object.
 */
class FontLoaderCallback : MetadataRepoLoaderCallback {
    @JvmField
    val tag: Int

    @JvmField
    val callback: MetadataRepoLoaderCallback?

    @JvmField
    val executor: ThreadPoolExecutor?

    constructor(tag: Int) : super() {
        this.tag = tag
        this.callback = null
        this.executor = null
    }

    constructor(callback: MetadataRepoLoaderCallback, executor: ThreadPoolExecutor) : super() {
        this.tag = 0
        this.callback = callback
        this.executor = executor
    }

    override fun onLoaded(font: Any?) {
        try {
            callback?.onLoaded(font)
        } finally {
            executor?.shutdown()
        }
    }

    override fun onFailed(throwable: Throwable?) {
        try {
            callback?.onFailed(throwable)
        } finally {
            executor?.shutdown()
        }
    }

    companion object {
        @JvmField
        var instance: FontLoaderCallback? = null
    }
}
