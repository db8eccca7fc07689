// Stand-in for work-runtime's Logger (R8 name o_2): debug lines go to android.util.Log.
package androidx.work;

import android.util.Log;

public final class o_2 {
    private static final o_2 INSTANCE = new o_2();

    public static o_2 d() {
        return INSTANCE;
    }

    /** Logs at debug level. */
    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
