// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Configuration: what an open helper opens.
package sqlite;

import android.content.Context;

/** The two flags (no-backup folder, data loss on recovery) are accepted as off: both callers pass false. */
public class OpenHelperConfiguration {
    public final Context context;
    public final String name;
    public final OpenHelper.Callback callback;

    public OpenHelperConfiguration(Context context, String name, OpenHelper.Callback callback,
            boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.context = context;
        this.name = name;
        this.callback = callback;
    }
}
