// Stand-in for androidx.room's RoomSQLiteQuery (R8 name t_2): a query's SQL and its bound strings.
package androidx.room;

import java.util.Arrays;

public class t_2 {
    final String sql;
    final String[] args;

    private t_2(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    /** acquire: a query with room for argCount arguments. */
    public static t_2 a(int argCount, String sql) {
        return new t_2(sql, argCount);
    }

    /** bindString; indexes start at 1. */
    public void e(int index, String value) {
        args[index - 1] = value;
    }

    /** release: drops the bound values. */
    public void c() {
        Arrays.fill(args, null);
    }
}
