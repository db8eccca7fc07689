package app.collections

/** A fixed list of objects read by index. */
class ObjectList(vararg items: Any?) {
    private val items = items.toList()

    fun size(): Int = items.size

    fun get(i: Int): Any? = items[i]
}
