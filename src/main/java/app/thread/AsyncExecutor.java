/*
 * Runs Runnables on a shared thread pool sized from the CPU count, falling back to a fresh thread
 * when the pool refuses a task.
 */
package app.thread;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步执行器
 */
public class AsyncExecutor {
    // 线程执行器
    private static ExecutorService executor = null;

    // 初始化线程池
    static {
        AppMethodBeat.i(2551);
        int cpu = Runtime.getRuntime().availableProcessors();
        // SynchronousQueue holds no tasks, so each submission needs a free or new thread. With 4
        // CPUs up to 9 tasks run at once, threads above 4 exit after 20 s idle, and a tenth
        // concurrent task is rejected.
        executor = new ThreadPoolExecutor(cpu, cpu * 2 + 1, 20, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        AppMethodBeat.o(2551);
    }

    // 开始执行
    public static void execute(Runnable command) {
        if (command == null) {
            throw new NullPointerException("command == null");
        }
        AppMethodBeat.i(2549);
        try {
            // When the pool is saturated the command is run on a separate thread instead.
            executor.execute(command);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            new Thread(command).start();
        }
        AppMethodBeat.o(2549);
    }
}
