// Stand-in for androidx.room's InvalidationTracker: built for a database's tables. Nothing in the app
// observes table changes, so it keeps nothing.
package androidx.room;

import java.util.Map;

public class InvalidationTracker {
    public InvalidationTracker(RoomDatabase database, Map<?, ?> shadowTables, Map<?, ?> viewTables,
            String... tableNames) {
    }
}
