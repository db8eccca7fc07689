package app.json.writer

import app.dialog.DialogBuilder
import app.iterators.IteratorKind
import app.iterators.ReverseList
import app.json.Json
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Helpers of [Json]: the typed mapping, writing a value out, and the alias-name map. */
object JsonHelpers {

    /** kotlinx-serialization set up as [json] is; it maps typed values to and from JSON values. */
    fun typed(json: Json): kotlinx.serialization.json.Json {
        val c = json.configuration
        return kotlinx.serialization.json.Json {
            encodeDefaults = c.encodeDefaults
            ignoreUnknownKeys = c.ignoreUnknownKeys
            isLenient = c.isLenient
            allowStructuredMapKeys = c.allowStructuredMapKeys
            explicitNulls = c.explicitNulls
            coerceInputValues = c.coerceInputValues
            useArrayPolymorphism = c.useArrayPolymorphism
            classDiscriminator = c.classDiscriminator
            allowSpecialFloatingPointValues = c.allowSpecialFloatingPointValues
            useAlternativeNames = c.useAlternativeNames
            decodeEnumsCaseInsensitive = c.decodeEnumsCaseInsensitive
            classDiscriminatorMode = c.classDiscriminatorMode
            serializersModule = json.serializersModule
        }
    }

    /** Writes [value] into [writer] through JsonWriter, or PrettyJsonWriter when prettyPrint is set. */
    @Suppress("UNCHECKED_CAST")
    fun encode(json: Json, writer: DialogBuilder, serializer: KSerializer<*>, value: Any?) {
        val element = typed(json).encodeToJsonElement(serializer as KSerializer<Any?>, value)
        write(if (json.configuration.prettyPrint) PrettyJsonWriter(writer, json) else JsonWriter(writer), element)
    }

    // lock opens a level (next item is the first), unlock starts an item, reset closes a level.
    // A primitive's own text is its JSON form, strings quoted and escaped.
    private fun write(out: JsonWriter, element: JsonElement) {
        if (element is JsonPrimitive) return out.writeRaw(element.toString())
        val obj = element as? JsonObject
        val items = obj?.entries?.map { it.key to it.value } ?: (element as JsonArray).map { null to it }
        out.writeRaw(if (obj != null) "{" else "[")
        out.lock()
        for ((key, item) in items) {
            if (!out.locked) out.appendChar(',')
            out.unlock()
            if (key != null) {
                out.writeRaw(JsonPrimitive(key).toString())
                out.appendChar(':')
                out.afterColon()
            }
            write(out, item)
        }
        out.dedent()
        out.reset()
        out.writeRaw(if (obj != null) "}" else "]")
    }

    /** No naming strategy is configured, so element names stay as declared. */
    @Suppress("UNUSED_PARAMETER")
    fun prepare(descriptor: ReverseList, json: Json) {}

    /** Maps [name] to [index]; a name already mapped fails. */
    fun addKey(map: MutableMap<String, Any>, descriptor: ReverseList, name: String, index: Int) {
        val existing = map[name]
        if (existing != null) {
            val entity = if (descriptor.kind() == IteratorKind.ENUM) "enum value" else "property"
            throw SerializationException("The suggested name '$name' for $entity ${descriptor.elementName(index)} is already one of the names for $entity ${descriptor.elementName(existing as Int)} in $descriptor")
        }
        map[name] = index
    }
}
