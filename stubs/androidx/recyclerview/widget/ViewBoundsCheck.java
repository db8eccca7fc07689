// Stand-in for recyclerview's ViewBoundsCheck, for its Callback: the parent's and a child's edges.
package androidx.recyclerview.widget;

import android.view.View;

public class ViewBoundsCheck {
    public interface Callback {
        View getChildAt(int index);

        /** The parent's end edge (width less right padding). */
        int getParentEnd();

        /** The parent's start edge (left padding). */
        int getParentStart();

        /** The child's end edge, decorations and margin included. */
        int getChildEnd(View view);

        /** The child's start edge, decorations and margin included. */
        int getChildStart(View view);
    }
}
