package app.util

import android.database.Cursor

/** Cursor column lookup for the settings DAO. */
object DeviceIdentifiers {
    /** The index of the column [name]; an unknown column throws, naming it. */
    fun columnIndex(cursor: Cursor, name: String): Int {
        val index = cursor.getColumnIndex(name)
        require(index >= 0) {
            "column '$name' does not exist. Available columns: ${cursor.columnNames.contentToString()}"
        }
        return index
    }
}
