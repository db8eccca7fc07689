// Stand-in for androidx.room's DatabaseConfiguration: the builder's settings, handed to the _Impl.
package androidx.room;

import android.content.Context;

import sqlite.OpenHelper;

public class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final OpenHelper.Factory sqliteOpenHelperFactory;
    public final boolean requireMigration;
    public final boolean allowDestructiveMigrationOnDowngrade;

    DatabaseConfiguration(Context context, String name, OpenHelper.Factory sqliteOpenHelperFactory,
            boolean requireMigration, boolean allowDestructiveMigrationOnDowngrade) {
        this.context = context;
        this.name = name;
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.requireMigration = requireMigration;
        this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
    }
}
