package app.json.writer

import app.dialog.DialogBuilder
import app.json.Json

class PrettyJsonWriter(writer: DialogBuilder, val json: Json) : JsonWriter(writer) {

    var indentLevel = 0

    /**
     * Each lock opens one nesting level; dedent closes it.
     */
    override fun lock() {
        locked = true
        ++indentLevel
    }

    /**
     * Example: indentLevel 2 with a four-space indent writes a newline, then eight spaces.
     */
    override fun unlock() {
        locked = false
        writeRaw("\n")
        repeat(indentLevel) {
            writeRaw(json.configuration.prettyPrintIndent)
        }
    }

    override fun reset() {
        // Consumes a pending lock without writing; otherwise breaks the line as unlock does.
        if (locked) locked = false
        else unlock()
    }

    override fun afterColon() = appendChar(' ')

    override fun dedent() {
        --indentLevel
    }
}
