// Stand-in for appcompat's ToolbarWidgetWrapper (the action bar's decor toolbar): its toolbar a.
package androidx.appcompat.widget;

public class ToolbarWidgetWrapper {
    public final Toolbar a;

    public ToolbarWidgetWrapper(Toolbar toolbar) {
        a = toolbar;
    }
}
