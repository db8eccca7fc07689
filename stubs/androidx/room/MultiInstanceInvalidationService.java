// Stand-in for androidx.room's MultiInstanceInvalidationService: the service the builder names when a
// named database enables multi-instance invalidation. Invalidations are not tracked (see
// InvalidationTracker), so it offers no binding.
package androidx.room;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MultiInstanceInvalidationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
