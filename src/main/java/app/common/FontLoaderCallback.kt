package app.common

import androidx.work.v
import java.util.concurrent.ThreadPoolExecutor

/**
 * The emoji font load's callback: hands the result on to [callback] and then shuts the load's pool
 * down. Built with a tag alone (12, 20) it is only a marker object.
 */
class FontLoaderCallback : v {
    @JvmField
    val tag: Int

    @JvmField
    val callback: v?

    @JvmField
    val executor: ThreadPoolExecutor?

    constructor(tag: Int) : super() {
        this.tag = tag
        this.callback = null
        this.executor = null
    }

    constructor(callback: v, executor: ThreadPoolExecutor) : super() {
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

    override fun E(throwable: Throwable?) {
        try {
            callback?.E(throwable)
        } finally {
            executor?.shutdown()
        }
    }

    companion object {
        @JvmField
        var instance: FontLoaderCallback? = null
    }
}
