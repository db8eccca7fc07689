package callbacks

/** Takes each value a listener delivers. */
fun interface ValueConsumer {
    fun accept(value: Any?)
}
