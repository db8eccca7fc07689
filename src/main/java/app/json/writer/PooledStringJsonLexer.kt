package app.json.writer

/** A [StringJsonLexer] that also skips comments (// to line end, and /* ... */). */
class PooledStringJsonLexer(source: String) : StringJsonLexer(source) {

    override fun skipWhitespace(position: Int): Int {
        var p = super.skipWhitespace(position)
        while (p + 1 < source.length && source[p] == '/') {
            p = when (source[p + 1]) {
                '/' -> source.indexOf('\n', p).let { if (it < 0) source.length else it }
                '*' -> source.indexOf("*/", p + 2).let { if (it < 0) fail("Unterminated comment") else it + 2 }
                else -> return p
            }
            p = super.skipWhitespace(p)
        }
        return p
    }
}
