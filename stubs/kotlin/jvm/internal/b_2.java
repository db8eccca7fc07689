// Stand-in for the Kotlin stdlib's ClassReference (R8 name b_2), the KClass behind `Foo::class`;
// Java because Kotlin sources cannot declare classes in the kotlin package.
package kotlin.jvm.internal;

public final class b_2 {
    private final Class<?> jClass;

    public b_2(Class<?> jClass) {
        this.jClass = jClass;
    }

    /** The value as this class; ClassCastException when it is not one. */
    public Object cast(Object value) {
        return jClass.cast(value);
    }
}
