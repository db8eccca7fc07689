// Stand-in for recyclerview's RecyclerView, for its LayoutManager (reads the children, width and
// padding of the view group it lays out) and its LayoutParams (margins plus the item decorations' insets).
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView {
    public static class LayoutManager {
        private final ViewGroup parent;
        /** The width the parent was last measured to. */
        public int mWidth;

        public LayoutManager(ViewGroup parent) {
            this.parent = parent;
            this.mWidth = parent.getWidth();
        }

        public View getChildAt(int index) {
            return parent.getChildAt(index);
        }

        public int getPaddingLeft() {
            return parent.getPaddingLeft();
        }

        public int getPaddingRight() {
            return parent.getPaddingRight();
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /** The insets item decorations add around the child. */
        public final Rect mDecorInsets = new Rect();

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
