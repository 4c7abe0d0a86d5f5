/*
 * Moves delivery of a Single's result onto the given scheduler. ObserveOnSingleObserver stores the
 * value or error in a field and schedules itself as a Runnable. run reads the stored field on the
 * scheduler's thread and signals downstream. The same object is the disposable handed downstream,
 * and its AtomicReference holds the upstream subscription first and the scheduled task after a
 * result arrives.
 */
package rx.single;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnSingle<T> extends Single<T> {

    public final SingleSource<T> source;

    public final Scheduler scheduler;

    public ObserveOnSingle(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {

        source.subscribe(new ObserveOnSingleObserver<T>(observer, scheduler));
    }

    public static final class ObserveOnSingleObserver<T> extends AtomicReference<io.reactivex.disposables.Disposable>
    implements SingleObserver<T>, io.reactivex.disposables.Disposable, Runnable {

        private static final long serialVersionUID = 3528003840217436037L;

        public final SingleObserver<? super T> downstream;

        public final Scheduler scheduler;

        /**
         * Written before scheduling and read in run. A non-null error wins, so value is ignored
         * whenever error is set.
         */
        public T value;
        public Throwable error;

        public ObserveOnSingleObserver(SingleObserver<? super T> actual, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            // replace swaps in the scheduled task without disposing the old upstream disposable.
            // If dispose already ran, the new task is disposed instead, so run is cancelled.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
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
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onSuccess(value);
            }
        }
    }

}
