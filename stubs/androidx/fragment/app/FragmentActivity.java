// Stand-in for androidx.fragment's FragmentActivity: the foreground activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
