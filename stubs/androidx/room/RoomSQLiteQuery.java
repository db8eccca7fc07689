// Stand-in for androidx.room's RoomSQLiteQuery: a query's SQL and its bound strings.
package androidx.room;

import java.util.Arrays;

public class RoomSQLiteQuery {
    final String sql;
    final String[] args;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    /** A query with room for argCount arguments. */
    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    /** Indexes start at 1. */
    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    /** Drops the bound values. */
    public void release() {
        Arrays.fill(args, null);
    }
}
