/*
 * Runs a wrapped Runnable as a Callable on an ExecutorService and, after each successful run,
 * submits itself again, so the task repeats until disposed or until the Runnable throws. The
 * caller stores the first submission via setFirstFuture, and each resubmission lands in the second
 * slot. dispose swaps both slots to DISPOSED and cancels what they held; a future offered to a
 * disposed slot is cancelled at once.
 */
package schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

public final class ScheduledRunnable implements Callable<Void>, Disposable {
    public final Runnable runnable;
    public final AtomicReference<Future<?>> firstFuture;
    public final AtomicReference<Future<?>> secondFuture;

    public final ExecutorService executor;
    /**
     * Shared marker compared by identity; it is never run.
     */
    public static final FutureTask<Void> DISPOSED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);

    /**
     * Set only while call runs; cancel interrupts only when the caller is not this thread, so the
     * task never interrupts itself.
     */
    public Thread runner;

    public ScheduledRunnable(Runnable runnable, final ExecutorService executor) {
        this.runnable = runnable;
        this.firstFuture = new AtomicReference<>();
        this.secondFuture = new AtomicReference<>();
        this.executor = executor;
    }

    @Override
    public Void call() throws Exception {
        runner = Thread.currentThread();
        try {
            runnable.run();
            // 执行完后重新提交自身，实现连续执行
            setSecondFuture(executor.submit(this));
            runner = null;
        } catch (Throwable ex) {
            runner = null;
            // A throw skips resubmission, so one failure stops the repetition after being reported
            // to RxJavaPlugins.
            RxJavaPlugins.onError(ex);
        }
        return null;
    }

    public void setFirstFuture(Future<?> future) {
        Future<?> current;
        for (;;) {
            current = firstFuture.get();
            if (current == DISPOSED) {
                future.cancel(runner != Thread.currentThread());
                break;
            }
            if (firstFuture.compareAndSet(current, future)) {
                break;
            }
        }
    }

    public void setSecondFuture(Future<?> future) {
        Future<?> current;
        for (;;) {
            current = secondFuture.get();
            if (current == DISPOSED) {
                future.cancel(runner != Thread.currentThread());
                break;
            }
            if (secondFuture.compareAndSet(current, future)) {
                break;
            }
        }
    }

    @Override
    public void dispose() {
        // getAndSet lets only one caller take each old future, so repeated dispose calls cancel
        // nothing twice.
        Future<?> current = firstFuture.getAndSet(DISPOSED);
        if (current != null && current != DISPOSED) {
            current.cancel(runner != Thread.currentThread());
        }

        current = secondFuture.getAndSet(DISPOSED);
        if (current != null && current != DISPOSED) {
            current.cancel(runner != Thread.currentThread());
        }
    }

    @Override
    public boolean isDisposed() {
        // Only the first slot is read; dispose marks it before the second.
        return firstFuture.get() == DISPOSED;
    }

    }
