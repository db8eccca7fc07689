package app.json.writer

/** The one pool of char buffers: encodes take from it and DialogBuilder (mode 2) gives back to it. */
object PoolHolder {

    /** Lock it while reading or changing its arrays and totalChars. */
    val instance = Pool()

    class Pool {
        val arrays = ArrayDeque<CharArray>()
        var totalChars = 0
    }
}

object PoolLimits {
    /** Chars the pool may hold in all its arrays. */
    const val maxTotalChars = 2 * 1024 * 1024
}
