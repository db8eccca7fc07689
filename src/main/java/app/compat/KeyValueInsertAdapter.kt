package app.compat

import android.database.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import com.quatetix.flutter.database.preference.KeyValueEntity

/**
 * The settings DAO's insert statement: a row with an existing key replaces it. The kind is the
 * number the database builds it with.
 */
class KeyValueInsertAdapter(private val database: RoomDatabase, @JvmField val kind: Int) {
    /** Compiles the statement on the open database. */
    fun acquire(): SQLiteStatement =
        database.compileStatement("INSERT OR REPLACE INTO `KeyValueEntity` (`key`,`valueType`,`value`) VALUES (?,?,?)")

    /** Binds the entity's columns in table order. */
    fun bind(statement: SQLiteStatement, entity: KeyValueEntity) {
        statement.bindString(1, entity.key)
        statement.bindLong(2, entity.valueType.toLong())
        statement.bindBlob(3, entity.value)
    }

    /** Releases the statement. */
    fun release(statement: SQLiteStatement) = statement.close()
}
