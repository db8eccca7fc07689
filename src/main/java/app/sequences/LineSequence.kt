package app.sequences

/** Wraps [source] so that it can be iterated only once. */
class LineSequence(source: Sequence<String>) : Sequence<String> {
    private val once = source.constrainOnce()

    override fun iterator(): Iterator<String> = once.iterator()
}
