// Stand-in for profileinstaller's ProfileInstallReceiver: an install request is answered through its
// diagnostics (TaggedAdapter), which set the broadcast's result code; this build writes no profile.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

import app.compat.TaggedAdapter;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"androidx.profileinstaller.action.INSTALL_PROFILE".equals(intent.getAction())) return;
        TaggedAdapter diagnostics = new TaggedAdapter(9, this);
        try {
            context.getAssets().open("dexopt/baseline.prof").close();
            // RESULT_UNSUPPORTED_ART_VERSION: there is no profile writer here.
            diagnostics.onResultReceived(3, null);
        } catch (IOException e) {
            diagnostics.onResultReceived(6, e);
        }
    }
}
