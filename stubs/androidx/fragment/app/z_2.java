// Stand-in for androidx.fragment's FragmentActivity (R8 name z_2): the foreground activity.
package androidx.fragment.app;

import android.app.Activity;

public class z_2 extends Activity {
}
