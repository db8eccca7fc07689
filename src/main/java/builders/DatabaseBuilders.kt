package builders

import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.r_2

object DatabaseBuilders {
    /** A builder for the database class [klass] kept in the file [name] of the app's database folder. */
    @JvmStatic
    fun databaseBuilder(context: Context, klass: Class<out RoomDatabase>, name: String) = r_2(context, klass, name)
}
