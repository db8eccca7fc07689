// Stand-in for profileinstaller's ProfileInstallReceiver: the receiver whose result code its diagnostics
// (TaggedAdapter) set. The manifest does not register it, so nothing here receives an install request.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;

public abstract class ProfileInstallReceiver extends BroadcastReceiver {
}
