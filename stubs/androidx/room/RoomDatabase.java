// Stand-in for androidx.room's RoomDatabase, with the R8 names the DAO calls (b, c, j, l, n): the
// generated _Impl classes supply the open helper, and every call runs on android.database.sqlite.
package androidx.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.CancellationSignal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sqlite.OpenHelper;

public abstract class RoomDatabase {
    private OpenHelper openHelper;

    public abstract OpenHelper createOpenHelper(DatabaseConfiguration configuration);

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

    /** assertNotSuspendingTransaction: no suspending transactions exist here, so none can be left. */
    public void b() {
    }

    /** beginTransaction */
    public void c() {
        database().beginTransaction();
    }

    /** endTransaction */
    public void j() {
        database().endTransaction();
    }

    /** query */
    public Cursor l(t_2 query, CancellationSignal signal) {
        return database().rawQuery(query.sql, query.args, signal);
    }

    /** setTransactionSuccessful */
    public void n() {
        database().setTransactionSuccessful();
    }
}
