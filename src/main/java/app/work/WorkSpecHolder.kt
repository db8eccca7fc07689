package app.work

/** A piece of work: its id and the generation it was scheduled in. */
class WorkSpec(@JvmField val id: String, @JvmField val generation: Int)

/** A work id together with its generation. */
data class WorkGenerationalId(val workSpecId: String, val generation: Int)

/** Runs one piece of work; the runner's entry for the work's id. */
class WorkSpecHolder(@JvmField val workSpec: WorkSpec)
