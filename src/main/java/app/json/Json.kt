package app.json

import app.compat.SerializersModule
import app.compat.TaggedAdapter
import app.dialog.JsonToStringWriter
import app.json.writer.JsonHelpers
import app.json.writer.PoolHolder
import app.json.writer.PooledStringJsonLexer
import app.json.writer.StreamingJsonDecoder
import app.json.writer.StringJsonLexer
import app.modules.SerializersModules
import app.serial.Serializer
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.internal.WriteMode

abstract class Json(
    val configuration: JsonConfiguration,
    val serializersModule: SerializersModule
) {

    val schemaCache = TaggedAdapter(5)

    /**
     * Anything after the parsed value other than end of input fails, quoting the character just
     * before the current position.
     */
    fun decodeFromString(deserializer: Serializer, string: String): Any? {
        val lexer = if (!configuration.useBufferedLexer) StringJsonLexer(string) else PooledStringJsonLexer(string)
        val input = StreamingJsonDecoder(this, WriteMode.OBJ, lexer, deserializer.descriptor)
        val result = input.decodeSerializableValue(deserializer)
        val tc = lexer.peekNextToken()
        if (tc != 10) lexer.fail("Expected EOF after parsing, but had ${lexer.source[lexer.currentPosition - 1]} instead")
        return result
    }

    fun encodeToString(serializer: Serializer, value: ArrayList<*>): String {
        val result = JsonToStringWriter()
        val pool = PoolHolder.pool
        // reuse a pooled buffer when one is available
        val taken = synchronized(pool) {
            val arrays = pool.arrays
            val array = (if (arrays.isEmpty()) null else arrays.removeLast()) as CharArray?
            if (array != null) pool.charsTotal -= array.size
            array
        }
        // With an empty pool a fresh 128-char buffer is used.
        result.array = taken ?: CharArray(128)
        try {
            JsonHelpers.encode(this, result, serializer, value)
            return result.toString()
        } finally {
            result.recycle()
        }
    }

    companion object Default : Json(
        JsonConfiguration(
            false,
            false,
            false,
            false,
            false,
            true,
            "    ",
            false,
            false,
            "type",
            false,
            true,
            false,
            false,
            false,
            ClassDiscriminatorMode.POLYMORPHIC
        ), SerializersModules.EMPTY
    )

}
