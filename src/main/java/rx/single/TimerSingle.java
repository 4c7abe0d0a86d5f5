/*
 * A Single that emits 0L once the delay has elapsed on the given scheduler.
 */
package rx.single;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerSingle extends Single<Long> {

    public final long delay;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public TimerSingle(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> observer) {
        TimerDisposable parent = new TimerDisposable(observer);
        // onSubscribe comes before scheduling. If the downstream disposes during onSubscribe,
        // setResource finds the disposed state and cancels the task at once.
        observer.onSubscribe(parent);

        parent.setResource(scheduler.scheduleDirect(parent, delay, unit));
    }

    /**
     * Keeps the scheduled task in its AtomicReference, and is itself the Runnable that task runs.
     */
    public static final class TimerDisposable extends AtomicReference<io.reactivex.disposables.Disposable>
    implements io.reactivex.disposables.Disposable, Runnable {
        private static final long serialVersionUID = 8465401857522493082L;

        public final SingleObserver<? super Long> downstream;

        public TimerDisposable(SingleObserver<? super Long> downstream) {
            this.downstream = downstream;
        }

        public void setResource(io.reactivex.disposables.Disposable d) {
            // replace does not dispose a resource already stored; it only disposes the new one if
            // this is already disposed.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            // The value is always 0; only the moment of emission carries information.
            downstream.onSuccess(0L);
        }
    }
}
