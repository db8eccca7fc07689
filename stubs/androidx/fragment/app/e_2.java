// Stand-in for fragment's DefaultSpecialEffectsController.AnimationEffect (R8 name e_2): an animation
// effect whose info (c) holds the operation it belongs to (c.a).
package androidx.fragment.app;

public class e_2 {
    public final Info c;

    public e_2(b0_2 operation) {
        this.c = new Info(operation);
        operation.effects.add(this);
    }

    /** The animation info: its operation. */
    public static final class Info {
        public final b0_2 a;

        Info(b0_2 a) {
            this.a = a;
        }
    }
}
