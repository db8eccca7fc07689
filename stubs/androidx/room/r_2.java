// Stand-in for androidx.room's RoomDatabase.Builder (R8 name r_2, fields as SettingsProviderFactory
// sets them): b() builds the database's generated <Class>_Impl.
package androidx.room;

import android.content.Context;
import android.content.Intent;

import sqlite.OpenHelper;

public class r_2 {
    /** context */
    public final Context a;
    private final Class<? extends RoomDatabase> klass;
    /** file name */
    public final String c;
    /** open-helper factory */
    public OpenHelper.Factory g;
    /** allowMainThreadQueries */
    public boolean j;
    /** multi-instance invalidation service intent */
    public Intent l;
    /** requireMigration */
    public boolean m = true;
    /** allowDestructiveMigrationOnDowngrade */
    public boolean n;

    public r_2(Context context, Class<? extends RoomDatabase> klass, String name) {
        this.a = context;
        this.klass = klass;
        this.c = name;
    }

    /** build */
    public RoomDatabase b() {
        RoomDatabase database;
        try {
            database = (RoomDatabase) Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot find implementation for " + klass.getName(), e);
        }
        database.init(new DatabaseConfiguration(a, c, g, m, n));
        return database;
    }
}
