// Stand-in for androidx.lifecycle's LifecycleRegistry under its R8 name x_2: records each event as the state.
package androidx.lifecycle;

public class x_2 extends LifecycleRegistry {
    public x_2(LifecycleOwner owner) {
        super(owner);
    }
}
