package app.compat

import android.database.sqlite.SQLiteStatement
import androidx.room.RoomDatabase

/** The settings DAO's delete-by-key statement. The kind is the number the database builds it with. */
class KeyValueDeleteStatement(private val database: RoomDatabase, @JvmField val kind: Int) {
    /** Compiles the statement on the open database; the caller binds the key as argument 1. */
    fun acquire(): SQLiteStatement = database.compileStatement("DELETE FROM KeyValueEntity WHERE `key` = ?")

    /** Releases the statement. */
    fun release(statement: SQLiteStatement) = statement.close()
}
