package handlers

import android.os.Handler
import android.os.Looper

object AsyncHandlers {
    /** A handler whose messages skip sync barriers (API 28). */
    @JvmStatic
    fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}
