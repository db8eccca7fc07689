// Stand-in for androidx.room's InvalidationTracker: names the tables a database tracks. Nothing in the
// app observes table changes, so no change log is kept.
package androidx.room;

import java.util.Map;

public class InvalidationTracker {
    final RoomDatabase database;
    final String[] tableNames;

    public InvalidationTracker(RoomDatabase database, Map<?, ?> shadowTables, Map<?, ?> viewTables,
            String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
    }
}
