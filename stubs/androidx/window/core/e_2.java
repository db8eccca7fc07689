// Stand-in for window's ConsumerAdapter subscription (R8 name e_2): keeps the remove method, the
// component and the proxy, so the registration can be undone with that same proxy.
package androidx.window.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class e_2 {
    private final Method removeMethod;
    private final Object component;
    private final Object proxy;

    public e_2(Method removeMethod, Object component, Object proxy) {
        this.removeMethod = removeMethod;
        this.component = component;
        this.proxy = proxy;
    }

    /** Removes the listener proxy from the component. */
    public void dispose() {
        try {
            removeMethod.invoke(component, proxy);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }
}
