package app.concurrent

import java.util.concurrent.ExecutionException

/** A result that may not be ready yet; get waits for it. */
interface FutureResult {
    @Throws(InterruptedException::class, ExecutionException::class)
    fun get(): Any?
}
