// Stand-in for appcompat's Toolbar: a framework FrameLayout with its menu-builder callback, its menu view
// and its menu host (the menu providers).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.concurrent.CopyOnWriteArrayList;
import menu.MenuCallback;

public class Toolbar extends FrameLayout {
    public MenuCallback mMenuBuilderCallback;
    public final ActionMenuView mMenuView;
    public final MenuHostHelper mMenuHostHelper = new MenuHostHelper();

    public Toolbar(Context context) {
        super(context);
        mMenuView = new ActionMenuView(context);
        addView(mMenuView);
    }

    /** core's MenuHostHelper as the toolbar holds it: the providers it prepares. */
    public static final class MenuHostHelper {
        public final CopyOnWriteArrayList<Object> mMenuProviders = new CopyOnWriteArrayList<>();
    }
}
