package threading;

import java.util.concurrent.Executor;

/**
 * The executor that asynchronous results dispatch to: the app's background pool.
 */
public final class ExecutorHolder {
    public static final Executor executor = ThreadPoolManager.getInstance()::execute;

    private ExecutorHolder() {
    }
}
