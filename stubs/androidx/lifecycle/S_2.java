// Stand-in for androidx.lifecycle's ServiceLifecycleDispatcher.DispatchRunnable (R8 name S_2).
package androidx.lifecycle;

/** Hands its event to the registry, once. */
public class S_2 implements Runnable {
    private final LifecycleRegistry registry;
    private final Lifecycle.Event event;
    private boolean executed;

    public S_2(LifecycleRegistry registry, Lifecycle.Event event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
        if (!executed) {
            registry.handleLifecycleEvent(event);
            executed = true;
        }
    }
}
