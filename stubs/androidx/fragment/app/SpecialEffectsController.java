// Stand-in for fragment's SpecialEffectsController, for its Operation: completes once the last of its
// effects has completed.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class SpecialEffectsController {
    public static class Operation {
        /** The effects still running. */
        public final List<Object> effects = new ArrayList<>();
        public boolean isComplete;

        /** Completes one effect; the operation completes with its last one. */
        public void completeEffect(Object effect) {
            if (effects.remove(effect) && effects.isEmpty()) isComplete = true;
        }
    }
}
