// Stand-in for androidx.room's Room: the entry point that makes a database builder.
package androidx.room;

import android.content.Context;

public final class Room {
    /** A builder for the database class klass kept in the file name of the app's database folder. */
    public static RoomDatabase.Builder databaseBuilder(Context context, Class<? extends RoomDatabase> klass, String name) {
        return new RoomDatabase.Builder(context, klass, name);
    }
}
