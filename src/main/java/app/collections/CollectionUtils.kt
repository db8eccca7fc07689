package app.collections

object CollectionUtils {
    /** A snapshot of the collection's elements. */
    fun <T : Any> toList(collection: Collection<T>): List<T> = collection.toList()
}
