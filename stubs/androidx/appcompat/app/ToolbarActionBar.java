// Stand-in for appcompat's ToolbarActionBar: its decor toolbar and window callback.
package androidx.appcompat.app;

import android.view.Window;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public class ToolbarActionBar {
    public final ToolbarWidgetWrapper mDecorToolbar;
    public final Window.Callback mWindowCallback;

    public ToolbarActionBar(Toolbar toolbar, Window.Callback callback) {
        mDecorToolbar = new ToolbarWidgetWrapper(toolbar);
        mWindowCallback = callback;
    }
}
