// Stand-in for appcompat's ActionMenuView: a framework LinearLayout holding its presenter v.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public l_2 v;

    public ActionMenuView(Context context) {
        super(context);
    }
}
