package schedulers;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

/**
 * The held Future moves from null to a real task, then ends at DISPOSED or FINISHED; both are
 * terminal and are never replaced.
 */
public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable{

    private static final long serialVersionUID = 1811839108042568751L;
    public final Runnable runnable;

    public FutureDisposable(Runnable runnable) {
        this.runnable = runnable;
    }

    public Runnable getWrappedRunnable() {
        return runnable;
    }

    // 标记任务已结束或已取消的占位 Future
    public static final FutureTask<Void> FINISHED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);

    public static final FutureTask<Void> DISPOSED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);

    public Thread runner;

    @Override
    public final void dispose() {
        // The CAS lets only one caller claim the disposal. If it loses a race, this call rereads
        // the state and tries again. Cancel interrupts only when called from a thread other than the runner,
        // so the task never interrupts itself.
        for (;;) {
            Future<?> current = get();
            if (current == FINISHED || current == DISPOSED) {
                return;
            }
            if (compareAndSet(current, DISPOSED)) {
                if (current != null) {
                    current.cancel(runner != Thread.currentThread());
                }
                return;
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> current = get();
        return current == FINISHED || current == DISPOSED;
    }

    /**
     * Retries until the future is stored. If the holder is already disposed, the incoming future
     * is cancelled at once; if finished, it is dropped.
     */
    public final void setFuture(Future<?> future) {
        for (;;) {
            Future<?> current = get();
            if (current == FINISHED) {
                return;
            }
            if (current == DISPOSED) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(current, future)) {
                return;
            }
        }
    }



}
