// Stand-in for recyclerview's RecyclerView.LayoutParams (R8 name x_2): margins plus the item
// decorations' insets.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.ViewGroup;

public class x_2 extends ViewGroup.MarginLayoutParams {
    /** The insets item decorations add around the child (mDecorInsets). */
    public final Rect a = new Rect();

    public x_2(int width, int height) {
        super(width, height);
    }
}
