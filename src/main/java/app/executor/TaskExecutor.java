/*
 * Builds one shared fixed-size thread pool when the class loads and hands it out through
 * getExecutor. The size is twice the processor count plus one, so 4 processors give 9 threads,
 * used as both core and maximum. getExecutor builds a new pool, with double-checked locking on
 * ExecutorService.class, only when the executor field has been set to null.
 */
package app.executor;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程执行器
 */
public class TaskExecutor {
        public static final int poolSize;
        public static ExecutorService executor;

        static {
                AppMethodBeat.i(1870);
                // poolSize must be assigned before getExecutor runs, because a size of zero would
                // make the ThreadPoolExecutor constructor throw IllegalArgumentException.
                poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
                executor = getExecutor();
                AppMethodBeat.o(1870);
        }

        public static ExecutorService getExecutor() {
                AppMethodBeat.i(1868);
                if (executor == null) {
                        synchronized (ExecutorService.class) {
                                if (executor == null) {
                                        // The queue is unbounded, so tasks wait behind the poolSize core
                                        // threads and are never rejected.
                                        executor = new ThreadPoolExecutor(
                                                poolSize,
                                                poolSize,
                                                0L,
                                                TimeUnit.MILLISECONDS,
                                                new LinkedBlockingQueue<>());
                                }
                        }
                }
                ExecutorService executorService = executor;
                AppMethodBeat.o(1868);
                return executorService;
        }
}
