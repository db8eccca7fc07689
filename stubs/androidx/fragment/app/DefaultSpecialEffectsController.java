// Stand-in for fragment's DefaultSpecialEffectsController, for its AnimationEffect: an animation effect
// whose info holds the operation it belongs to.
package androidx.fragment.app;

public class DefaultSpecialEffectsController {
    public static class AnimationEffect {
        public final AnimationInfo animationInfo;

        public AnimationEffect(SpecialEffectsController.Operation operation) {
            this.animationInfo = new AnimationInfo(operation);
            operation.effects.add(this);
        }
    }

    /** The animation info: its operation. */
    public static final class AnimationInfo {
        public final SpecialEffectsController.Operation operation;

        AnimationInfo(SpecialEffectsController.Operation operation) {
            this.operation = operation;
        }
    }
}
