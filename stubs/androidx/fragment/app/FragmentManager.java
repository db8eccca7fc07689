// Stand-in for fragment's FragmentManager: dispatchPrepareOptionsMenu. The app adds no fragment
// with an options menu, so no menu is shown.
package androidx.fragment.app;

public class FragmentManager {
    public boolean dispatchPrepareOptionsMenu() {
        return false;
    }
}
