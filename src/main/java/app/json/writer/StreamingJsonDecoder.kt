package app.json.writer

import app.json.Json
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonUnquotedLiteral

/**
 * Reads one JSON value from [lexer], leaving its currentPosition just after the value, and hands
 * the typed mapping to kotlinx-serialization.
 */
@Suppress("UNUSED_PARAMETER")
class StreamingJsonDecoder(val json: Json, mode: WriteMode, val lexer: StringJsonLexer, descriptor: SerialDescriptor) {

    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        JsonHelpers.typed(json).decodeFromJsonElement(deserializer, read())

    private fun read(): JsonElement = when (lexer.peekNextToken()) {
        1 -> JsonPrimitive(lexer.consumeString())
        6 -> {
            lexer.consume(6)
            val map = LinkedHashMap<String, JsonElement>()
            if (!lexer.tryConsume(7)) {
                do {
                    val key = lexer.consumeString()
                    lexer.consume(5)
                    map[key] = read()
                } while (lexer.tryConsume(4))
                lexer.consume(7)
            }
            JsonObject(map)
        }
        8 -> {
            lexer.consume(8)
            val list = ArrayList<JsonElement>()
            if (!lexer.tryConsume(9)) {
                do list.add(read()) while (lexer.tryConsume(4))
                lexer.consume(9)
            }
            JsonArray(list)
        }
        // Literals keep their text; the typed mapping checks numbers, booleans and quoting.
        0 -> lexer.consumeLiteral().let { if (it == "null") JsonNull else JsonUnquotedLiteral(it) }
        else -> lexer.fail("Unexpected token")
    }
}
