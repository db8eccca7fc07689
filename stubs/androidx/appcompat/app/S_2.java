// Stand-in for appcompat's ToolbarActionBar (R8 name S_2): decor toolbar a and window callback b.
package androidx.appcompat.app;

import android.view.Window;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public class S_2 {
    public final ToolbarWidgetWrapper a;
    public final Window.Callback b;

    public S_2(Toolbar toolbar, Window.Callback callback) {
        a = new ToolbarWidgetWrapper(toolbar);
        b = callback;
    }
}
