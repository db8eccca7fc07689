package bridge

import io.nekohasekai.libbox.StringIterator

/** A libbox StringIterator over a Java iterator. */
class IteratorBridge(val iterator: Iterator<String>) : StringIterator {
    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): String = iterator.next()
}
