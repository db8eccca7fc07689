// Stand-in for androidx.room's RoomOpenHelper: builds the tables through the database's delegate and
// keeps the schema's identity hash in room_master_table, refusing a file whose stored hash differs.
package androidx.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    /** One database's tables at one version. */
    public abstract static class Delegate {
        public final int version;

        protected Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SQLiteDatabase db);

        public abstract void dropAllTables(SQLiteDatabase db);
    }

    private static final String CREATE_MASTER_TABLE =
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
    private static final int MASTER_ROW = 42;

    private final DatabaseConfiguration configuration;
    private final Delegate delegate;
    private final String identityHash;
    private final String legacyHash;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash,
            String legacyHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        delegate.createAllTables(db);
    }

    /** No migrations are declared: the tables are rebuilt, unless the configuration requires one. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean downgradeMayDrop = oldVersion > newVersion && configuration.allowDestructiveMigrationOnDowngrade;
        if (configuration.requireMigration && !downgradeMayDrop) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " is required but none is declared.");
        }
        delegate.dropAllTables(db);
        delegate.createAllTables(db);
        updateIdentity(db);
    }

    /** A file without a stored hash gets this schema's; a file with another schema's hash is refused. */
    @Override
    public void onOpen(SQLiteDatabase db) {
        db.execSQL(CREATE_MASTER_TABLE);
        String found = null;
        try (Cursor cursor = db.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = ?",
                new String[] {String.valueOf(MASTER_ROW)})) {
            if (cursor.moveToFirst()) {
                found = cursor.getString(0);
            }
        }
        if (found == null) {
            updateIdentity(db);
        } else if (!identityHash.equals(found) && !legacyHash.equals(found)) {
            throw new IllegalStateException("The database's schema (identity hash " + found
                    + ") is not this version's (" + identityHash + "): raise the version number.");
        }
    }

    private void updateIdentity(SQLiteDatabase db) {
        db.execSQL(CREATE_MASTER_TABLE);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(?, ?)",
                new Object[] {MASTER_ROW, identityHash});
    }
}
