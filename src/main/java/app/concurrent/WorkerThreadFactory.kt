package app.concurrent

import java.util.concurrent.ThreadFactory

/** Names each new thread "flutter-worker-N", counting from [threadCount]. */
class WorkerThreadFactory : ThreadFactory {
    var threadCount: Int = 0

    override fun newThread(r: Runnable): Thread = Thread(r, "flutter-worker-" + threadCount++)
}
