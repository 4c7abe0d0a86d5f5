package rx.single;

import et.v_2;
import et.w_2;
import et.x_2;
import et.y_2;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnSingle<T> extends w_2<T> {

    public final y_2<T> source;

    public final v_2 scheduler;

    public ObserveOnSingle(y_2<T> source, v_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void h(x_2<? super T> observer) {

        source.a(new ObserveOnSingleObserver<T>(observer, scheduler));
    }

    /**
     * Holds the upstream disposable and later the scheduled task, so one dispose call cancels
     * whichever is current.
     */
    public static final class ObserveOnSingleObserver<T> extends AtomicReference<ht.b>
    implements x_2<T>, ht.b, Runnable {

        private static final long serialVersionUID = 3528003840217436037L;

        public final x_2<? super T> downstream;

        public final v_2 scheduler;

        public T value;
        public Throwable error;

        public ObserveOnSingleObserver(x_2<? super T> actual, v_2 scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(ht.b d) {
            // A second onSubscribe is rejected. Downstream gets this object, so its dispose covers
            // the scheduled delivery too.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // The value is stored before scheduling so run sees it on the scheduler's thread.
            this.value = value;
            // Swapping in the scheduled task lets a dispose before run cancel the pending
            // delivery.
            DisposableHelper.replace(this, scheduler.c(this));
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            DisposableHelper.replace(this, scheduler.c(this));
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
            // The error is checked first, so a null success value is still delivered as onSuccess.
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onSuccess(value);
            }
        }
    }

}
