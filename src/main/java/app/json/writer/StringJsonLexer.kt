package app.json.writer

import kotlinx.serialization.SerializationException

/**
 * Reads JSON tokens from a string. Token classes: 0 other (a literal), 1 string, 4 comma, 5 colon,
 * 6/7 begin/end object, 8/9 begin/end list, 10 end of input.
 */
open class StringJsonLexer(val source: String) {

    var currentPosition = 0

    /** First position at or after [position] that is not whitespace. */
    open fun skipWhitespace(position: Int): Int {
        var p = position
        while (p < source.length && source[p] in " \n\r\t") p++
        return p
    }

    /** Moves past whitespace to the next token and tells its class without consuming it. */
    fun peekNextToken(): Int {
        currentPosition = skipWhitespace(currentPosition)
        if (currentPosition >= source.length) return 10
        return when (source[currentPosition]) {
            '"' -> 1
            ',' -> 4
            ':' -> 5
            '{' -> 6
            '}' -> 7
            '[' -> 8
            ']' -> 9
            else -> 0
        }
    }

    /** Consumes the next token if it is of class [token]. */
    fun tryConsume(token: Int): Boolean {
        if (peekNextToken() != token) return false
        currentPosition++
        return true
    }

    fun consume(token: Int) {
        if (!tryConsume(token)) fail("Expected token class $token")
    }

    /** A quoted string, escapes resolved. */
    fun consumeString(): String {
        consume(1)
        val out = StringBuilder()
        while (true) {
            if (currentPosition >= source.length) fail("Unterminated string")
            val c = source[currentPosition++]
            if (c == '"') return out.toString()
            if (c != '\\') {
                out.append(c)
                continue
            }
            if (currentPosition >= source.length) fail("Unterminated string")
            when (val e = source[currentPosition++]) {
                'b' -> out.append('\b')
                'f' -> out.append('\u000c')
                'n' -> out.append('\n')
                'r' -> out.append('\r')
                't' -> out.append('\t')
                'u' -> {
                    val hex = source.substring(currentPosition, minOf(currentPosition + 4, source.length))
                    out.append(hex.toIntOrNull(16)?.takeIf { hex.length == 4 }?.toChar() ?: fail("Invalid escape"))
                    currentPosition += 4
                }
                '"', '\\', '/' -> out.append(e)
                else -> fail("Invalid escape '$e'")
            }
        }
    }

    /** An unquoted literal (number, true, false, null): the text up to the next token or whitespace. */
    fun consumeLiteral(): String {
        if (peekNextToken() != 0) fail("Expected a literal")
        val start = currentPosition
        while (currentPosition < source.length && source[currentPosition] !in ",:{}[]\"/ \n\r\t") currentPosition++
        return source.substring(start, currentPosition)
    }

    fun fail(message: String): Nothing =
        throw SerializationException("Unexpected JSON token at offset $currentPosition: $message\nJSON input: $source")
}
