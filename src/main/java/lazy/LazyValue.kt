package lazy

import app.json.Json
import kotlinx.serialization.KSerializer

/**
 * A lazily built Json; its two calls go to the built instance.
 */
class LazyValue(initializer: () -> Any?) : Lazy<Any?> by kotlin.lazy(initializer) {

    @Suppress("UNCHECKED_CAST")
    fun <T> decodeFromString(deserializer: KSerializer<T>, string: String): T =
        (value as Json).decodeFromString(deserializer, string) as T

    fun encodeToString(serializer: KSerializer<*>, list: List<*>): String =
        (value as Json).encodeToString(serializer, ArrayList(list))
}
