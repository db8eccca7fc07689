package app.io

import java.io.BufferedReader

/** The lines of [reader]; [kind] 0 is the only kind. */
class LineReader(val kind: Int, val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = reader.lineSequence().iterator()
}
