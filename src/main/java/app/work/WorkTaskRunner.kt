package app.work

import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the runners of the work in progress by work id, and tells listeners when one has run. */
class WorkTaskRunner {
    @JvmField
    val lock = Any()

    /** Running work by id; guarded by [lock]. */
    @JvmField
    val runners = HashMap<String, WorkSpecHolder>()

    @JvmField
    val listeners = CopyOnWriteArrayList<ExecutionListener>()

    fun getRunner(id: String): WorkSpecHolder? = runners[id]

    fun removeRunner(id: String) {
        runners.remove(id)
    }

    /** Told when a piece of work has run, and whether it must run again. */
    fun interface ExecutionListener {
        fun onExecuted(id: WorkGenerationalId, needsReschedule: Boolean)
    }

    companion object {
        const val TAG = "WM-WorkTaskRunner"
    }
}
