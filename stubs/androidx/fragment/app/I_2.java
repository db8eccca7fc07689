// Stand-in for fragment's FragmentManager menu provider (R8 name I_2): its fragment manager a.
package androidx.fragment.app;

public class I_2 {
    public final FragmentManager a;

    public I_2(FragmentManager manager) {
        a = manager;
    }
}
