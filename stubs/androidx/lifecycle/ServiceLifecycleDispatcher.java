// Stand-in for androidx.lifecycle's ServiceLifecycleDispatcher, for its DispatchRunnable.
package androidx.lifecycle;

public class ServiceLifecycleDispatcher {
    /** Hands its event to the registry, once. */
    public static class DispatchRunnable implements Runnable {
        private final LifecycleRegistry registry;
        private final Lifecycle.Event event;
        private boolean executed;

        public DispatchRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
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
}
