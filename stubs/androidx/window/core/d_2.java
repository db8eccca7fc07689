// Stand-in for window's ConsumerAdapter.ConsumerHandler (R8 name d_2): the proxy Consumer's handler
// that passes each accepted value, cast to the listened class, on to the consumer.
package androidx.window.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

import callbacks.ValueConsumer;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class d_2 implements InvocationHandler {
    private final KClass<?> valueClass;
    private final ValueConsumer consumer;

    public d_2(KClass<?> valueClass, ValueConsumer consumer) {
        this.valueClass = valueClass;
        this.consumer = consumer;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        int count = args == null ? 0 : args.length;
        switch (method.getName()) {
            case "accept":
                if (count == 1) {
                    consumer.accept(JvmClassMappingKt.getJavaClass(valueClass).cast(args[0]));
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
