// Stand-in for window's ConsumerAdapter: its ConsumerHandler, the proxy Consumer's handler that passes
// each accepted value, cast to the listened class, on to the consumer; and its Subscription, which keeps
// the remove method, the component and the proxy, so the registration can be undone with that same proxy.
package androidx.window.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ConsumerAdapter {
    public static final class ConsumerHandler implements InvocationHandler {
        private final KClass<?> valueClass;
        private final Function1<Object, Unit> consumer;

        public ConsumerHandler(KClass<?> valueClass, Function1<Object, Unit> consumer) {
            this.valueClass = valueClass;
            this.consumer = consumer;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            int count = args == null ? 0 : args.length;
            switch (method.getName()) {
                case "accept":
                    if (count == 1) {
                        consumer.invoke(JvmClassMappingKt.getJavaClass(valueClass).cast(args[0]));
                        return null;
                    }
                    break;
                case "equals":
                    if (count == 1) return proxy == args[0];
                    break;
                case "hashCode":
                    if (count == 0) return consumer.hashCode();
                    break;
                case "toString":
                    if (count == 0) return consumer.toString();
                    break;
            }
            throw new UnsupportedOperationException("Unexpected method call object:" + proxy + ", method: " + method
                    + ", args: " + Arrays.toString(args));
        }
    }

    public static final class Subscription {
        private final Method removeMethod;
        private final Object component;
        private final Object proxy;

        public Subscription(Method removeMethod, Object component, Object proxy) {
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
}
