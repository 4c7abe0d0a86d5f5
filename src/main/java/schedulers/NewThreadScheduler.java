/*
 * An RxJava Scheduler whose workers are NewThreadWorker instances built from one ThreadFactory, by
 * default a shared RxThreadFactory naming threads with the RxNewThreadScheduler prefix.
 */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {

    public final ThreadFactory threadFactory;

    private static final String THREAD_NAME_PREFIX = "RxNewThreadScheduler";
    public static final RxThreadFactory DEFAULT_FACTORY;

    static {
        // The rx2.newthread-priority property is clamped to 1..10, e.g. 15 becomes 10 and 0
        // becomes 1; if unset or unparsable it falls back to 5.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger("rx2.newthread-priority",Thread.NORM_PRIORITY)));

        DEFAULT_FACTORY = new RxThreadFactory(THREAD_NAME_PREFIX, priority);
    }


    public NewThreadScheduler() {
        this(DEFAULT_FACTORY);
    }

    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    @NonNull
    public Scheduler.Worker createWorker() {
        return new io.reactivex.internal.schedulers.NewThreadWorker(threadFactory);
    }


}
