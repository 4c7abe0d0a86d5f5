package threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executor that asynchronous results dispatch to: the main thread, where their callbacks
 * (album picks, saved images) update views and LiveData.
 */
public final class ExecutorHolder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final Executor executor = MAIN::post;

    private ExecutorHolder() {
    }
}
