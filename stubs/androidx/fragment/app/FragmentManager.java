// Stand-in for fragment's FragmentManager: dispatchPrepareOptionsMenu (R8 name t). The app adds no fragment
// with an options menu, so no menu is shown.
package androidx.fragment.app;

public class FragmentManager {
    public boolean t() {
        return false;
    }
}
