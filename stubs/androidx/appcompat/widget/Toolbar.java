// Stand-in for appcompat's Toolbar: a framework FrameLayout with its menu-builder callback Q, its menu view c
// and its menu host I_3 (the menu providers b).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.concurrent.CopyOnWriteArrayList;
import menu.MenuCallback;

public class Toolbar extends FrameLayout {
    public MenuCallback Q;
    public final ActionMenuView c;
    public final MenuHostHelper I_3 = new MenuHostHelper();

    public Toolbar(Context context) {
        super(context);
        c = new ActionMenuView(context);
        addView(c);
    }

    /** core's MenuHostHelper as the toolbar holds it: the providers it prepares. */
    public static final class MenuHostHelper {
        public final CopyOnWriteArrayList<Object> b = new CopyOnWriteArrayList<>();
    }
}
