// Stand-in for recyclerview's RecyclerView.LayoutManager (R8 name w_2): reads the children, width and
// padding of the view group it lays out.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public class w_2 {
    private final ViewGroup parent;
    /** The width the parent was last measured to (mWidth). */
    public int f;

    public w_2(ViewGroup parent) {
        this.parent = parent;
        this.f = parent.getWidth();
    }

    public View o(int index) {
        return parent.getChildAt(index);
    }

    public int s() {
        return parent.getPaddingLeft();
    }

    public int t() {
        return parent.getPaddingRight();
    }
}
