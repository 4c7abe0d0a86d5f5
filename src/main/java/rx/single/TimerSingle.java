package rx.single;

import et.v_2;
import et.w_2;
import et.x_2;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits 0L once after the delay; the delay itself is never emitted.
 */
public final class TimerSingle extends w_2<Long> {

    public final long delay;

    public final TimeUnit unit;

    public final v_2 scheduler;

    public TimerSingle(long delay, TimeUnit unit, v_2 scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void h(x_2<? super Long> observer) {
        TimerDisposable parent = new TimerDisposable(observer);
        // The downstream gets the disposable before the task is scheduled, so it can dispose
        // before any timer exists.
        observer.onSubscribe(parent);

        // If the parent was already disposed, replace disposes the newly scheduled task instead of
        // keeping it.
        parent.setResource(scheduler.d(parent, delay, unit));
    }

    public static final class TimerDisposable extends AtomicReference<ht.b>
    implements ht.b, Runnable {
        private static final long serialVersionUID = 8465401857522493082L;

        public final x_2<? super Long> downstream;

        public TimerDisposable(x_2<? super Long> downstream) {
            this.downstream = downstream;
        }

        public void setResource(ht.b d) {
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
            // Always 0L, whatever delay or unit was given.
            downstream.onSuccess(0L);
        }
    }
}
