// Stand-in for androidx.room's RoomDatabase and its Builder: the generated _Impl classes supply the
// open helper, and every call runs on android.database.sqlite.
package androidx.room;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.CancellationSignal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Runs every call on the framework SQLiteDatabase, where Room's class works through
 * SupportSQLiteDatabase.
 */
public abstract class RoomDatabase {
    private SupportSQLiteOpenHelper openHelper;

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract List getAutoMigrations(LinkedHashMap autoMigrationSpecs);

    public abstract Set getRequiredAutoMigrationSpecs();

    public abstract Map getRequiredTypeConverters();

    void init(DatabaseConfiguration configuration) {
        this.openHelper = createOpenHelper(configuration);
    }

    /** The file, opened (and created or migrated) on first use. */
    private SQLiteDatabase database() {
        return openHelper.getWritableDatabase();
    }

    public SQLiteStatement compileStatement(String sql) {
        return database().compileStatement(sql);
    }

    /** No suspending transactions exist here, so none can be left. */
    public void assertNotSuspendingTransaction() {
    }

    /**
     * Room's beginTransaction also asserts the thread and syncs the invalidation tracker; this one
     * only begins.
     */
    public void beginTransaction() {
        database().beginTransaction();
    }

    public void endTransaction() {
        database().endTransaction();
    }

    /**
     * No thread check runs here, unlike Room, which throws on the main thread unless
     * allowMainThreadQueries was set.
     */
    public Cursor query(RoomSQLiteQuery query, CancellationSignal signal) {
        return database().rawQuery(query.sql, query.args, signal);
    }

    public void setTransactionSuccessful() {
        database().setTransactionSuccessful();
    }

    public static class Builder {
        public final Context context;
        private final Class<? extends RoomDatabase> klass;
        public final String name;
        public SupportSQLiteOpenHelper.Factory factory;
        public boolean allowMainThreadQueries;
        public Intent multiInstanceInvalidationIntent;
        public boolean requireMigration = true;
        public boolean allowDestructiveMigrationOnDowngrade;

        public Builder(Context context, Class<? extends RoomDatabase> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        /** Builds the database's generated <Class>_Impl. */
        public RoomDatabase build() {
            RoomDatabase database;
            try {
                database = (RoomDatabase) Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find implementation for " + klass.getName(), e);
            }
            database.init(new DatabaseConfiguration(context, name, factory, requireMigration, allowDestructiveMigrationOnDowngrade));
            return database;
        }
    }
}
