// Stand-in for fragment's SpecialEffectsController.Operation (R8 name b0_2): completes once the last
// of its effects has completed.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class b0_2 {
    /** The effects still running. */
    public final List<Object> effects = new ArrayList<>();
    public boolean isComplete;

    /** Completes one effect (completeEffect); the operation completes with its last one. */
    public void c(Object effect) {
        if (effects.remove(effect) && effects.isEmpty()) isComplete = true;
    }
}
