package storage

import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper

/**
 * The schemas of the app's databases at version 1: kind 0 is settings.db's KeyValueEntity table,
 * kind 1 the profiles table (the columns of Profile). The open helper hands each call the file, so
 * the database itself is not kept.
 */
class StorageCallback(database: RoomDatabase, kind: Int) : RoomOpenHelper.Delegate(1) {
    private val table = if (kind == 0) "KeyValueEntity" else "profiles"

    override fun createAllTables(db: SQLiteDatabase) {
        db.execSQL(
            if (table == "KeyValueEntity") {
                "CREATE TABLE IF NOT EXISTS `KeyValueEntity` (`key` TEXT NOT NULL, `valueType` INTEGER NOT NULL, `value` BLOB NOT NULL, PRIMARY KEY(`key`))"
            } else {
                "CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `typedProfile` BLOB NOT NULL)"
            }
        )
    }

    override fun dropAllTables(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `$table`")
    }
}
