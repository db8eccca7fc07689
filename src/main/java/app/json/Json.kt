package app.json

import kotlinx.serialization.modules.SerializersModule
import app.compat.TaggedAdapter
import app.dialog.DialogBuilder
import app.json.writer.JsonHelpers
import app.json.writer.PoolHolder
import app.json.writer.PooledStringJsonLexer
import app.json.writer.StreamingJsonDecoder
import app.json.writer.StringJsonLexer
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.ClassDiscriminatorMode
import app.json.writer.WriteMode

abstract class Json(
    val configuration: JsonConfiguration,
    val serializersModule: SerializersModule
) {

    val schemaCache = TaggedAdapter(5)

    /**
     * Anything after the parsed value other than end of input fails, quoting the character just
     * before the current position.
     */
    fun decodeFromString(deserializer: KSerializer<*>, string: String): Any? {
        val lexer = if (!configuration.useBufferedLexer) StringJsonLexer(string) else PooledStringJsonLexer(string)
        val input = StreamingJsonDecoder(this, WriteMode.OBJ, lexer, deserializer.descriptor)
        val result = input.decodeSerializableValue(deserializer)
        val tc = lexer.peekNextToken()
        if (tc != 10) lexer.fail("Expected EOF after parsing, but had ${lexer.source[lexer.currentPosition - 1]} instead")
        return result
    }

    fun encodeToString(serializer: KSerializer<*>, value: ArrayList<*>): String {
        val result = DialogBuilder()
        val pool = PoolHolder.instance
        // reuse a pooled buffer when one is available
        val taken = synchronized(pool) {
            val arrays = pool.arrays
            val array = (if (arrays.isEmpty()) null else arrays.removeLast()) as CharArray?
            if (array != null) pool.totalChars -= array.size
            array
        }
        // With an empty pool a fresh 128-char buffer is used.
        result.data = taken ?: CharArray(128)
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
        ), EmptySerializersModule()
    )

}
