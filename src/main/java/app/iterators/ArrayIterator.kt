/*
 * Walks an ObjectList, an array or a ReverseList with one class, chosen by the constructor.
 * Removal is never supported.
 */
package app.iterators

import app.collections.ObjectList
import java.util.NoSuchElementException

/** Read-only iterator; [kind] selects a reversed list (0), an object list (1) or an array (2). */
class ArrayIterator : MutableIterator<Any?> {
    private val kind: Int
    private val source: Any
    private var index: Int = 0

    constructor(array: Array<Any?>) {
        kind = 2
        source = array
    }

    constructor(list: ObjectList) {
        kind = 1
        source = list
    }

    constructor(list: ReverseList) {
        kind = 0
        source = list
        // Starts at the item count and counts down, so hasNext stays true for exactly itemCount
        // calls.
        index = list.itemCount()
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> index > 0
            1 -> index < (source as ObjectList).size()
            else -> index < (source as Array<*>).size
        }
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                val list = source as ReverseList
                // Reads itemCount minus the old index, so the items still come out from first to
                // last: for three items it reads positions 0, 1 and 2.
                return list.itemAt(list.itemCount() - index--)
            }
            1 -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val i = index++
                return (source as ObjectList).get(i)
            }
            else -> try {
                return (source as Array<*>)[index++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // The index is stepped back so that further calls keep failing the same way
                // instead of drifting past the end.
                index--
                throw NoSuchElementException(e.message)
            }
        }
    }

    override fun remove() {
        when (kind) {
            0 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            1 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
