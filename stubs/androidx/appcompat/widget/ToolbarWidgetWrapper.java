// Stand-in for appcompat's ToolbarWidgetWrapper (the action bar's decor toolbar): its toolbar.
package androidx.appcompat.widget;

public class ToolbarWidgetWrapper {
    public final Toolbar mToolbar;

    public ToolbarWidgetWrapper(Toolbar toolbar) {
        mToolbar = toolbar;
    }
}
