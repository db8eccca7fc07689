// Stand-in for work-runtime's SettableFuture: a result set once, as a value or a failure.
package androidx.work.impl.utils.futures;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import app.concurrent.FutureResult;

/**
 * Unlike work-runtime's future, offers no listeners, cancellation or timed get; only the first set
 * or setException counts.
 */
public final class SettableFuture implements FutureResult {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object value;
    private Throwable failure;

    public synchronized boolean set(Object value) {
        if (done.getCount() == 0) return false;
        this.value = value;
        done.countDown();
        return true;
    }

    public synchronized boolean setException(Throwable failure) {
        if (done.getCount() == 0) return false;
        this.failure = failure;
        done.countDown();
        return true;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        if (failure != null) throw new ExecutionException(failure);
        return value;
    }
}
