// Stand-in for fragment's FragmentManager menu provider: its fragment manager.
package androidx.fragment.app;

public class FragmentMenuProvider {
    public final FragmentManager fragmentManager;

    public FragmentMenuProvider(FragmentManager manager) {
        fragmentManager = manager;
    }
}
