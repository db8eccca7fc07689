// Stand-in for recyclerview's ViewBoundsCheck.Callback (R8 name P_2): the parent's and a child's edges.
package androidx.recyclerview.widget;

import android.view.View;

public interface P_2 {
    /** The child at index. */
    View j(int index);

    /** The parent's end edge (width less right padding). */
    int l();

    /** The parent's start edge (left padding). */
    int m();

    /** The child's end edge, decorations and margin included. */
    int q(View view);

    /** The child's start edge, decorations and margin included. */
    int r(View view);
}
