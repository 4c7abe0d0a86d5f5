/*
 * Holds one asynchronous outcome, either a result or a Throwable, and hands it to a callback
 * regardless of which of the two arrives first. A value set before setCallback is replayed when
 * the callback is attached, and a value set after it is delivered at once. Each delivery calls
 * onResult or onError, then onFinish, through dispatch.
 */
package media.save;

import threading.ExecutorHolder;

/**
 * 异步结果集
 */
public class AsyncResult<R> {

    /**
     * Sentinel meaning no outcome yet. Because it is compared by identity, a null result still
     * counts as delivered.
     */
    public static Object EMPTY_VALUE = new Object();
    public Object value = EMPTY_VALUE;
    public Callback<R> callback = null;
    public boolean async = true;

    public AsyncResult(){
        this(true);
    }

    public AsyncResult(boolean async){
        this.async = async;
    }

    /**
     * Starts already holding the result, so a later setCallback replays it; async keeps its
     * default of true.
     */
    public AsyncResult(R result){
        this.value = result;
    }

    private void deliverStoredError() {
        callback.onError((Throwable)value);
        callback.onFinish();
    }

    private void deliverStoredResult() {
        callback.onResult((R)value);
        callback.onFinish();
    }

    private void deliverError(final Throwable throwable) {
        callback.onError(throwable);
        callback.onFinish();
    }

    private void deliverResult(final Object result) {
        callback.onResult((R)result);
        callback.onFinish();
    }

    /**
     * async posts to the main thread; otherwise the callback runs inline on the calling thread.
     */
    public void dispatch(Runnable target) {
        // When async, delivery runs on ExecutorHolder.executor; otherwise it runs on the thread
        // that set the value or the callback.
        if (async) {
            ExecutorHolder.executor.execute(target);
        } else {
            target.run();
        }
    }


    public synchronized void setCallback(Callback<R> callback) {
        this.callback = callback;

        // 处理之前已经回调的结果
        if (value instanceof Throwable) {
            dispatch(this::deliverStoredError);
        } else if (value != EMPTY_VALUE) {
            dispatch(this::deliverStoredResult);
        }
    }

    /**
     * A Throwable stored as the value is routed to onError on replay. A later setResult or
     * setError overwrites it and delivers again to an attached callback.
     */
    public synchronized void setError(Throwable throwable) {
        value = throwable;
        if (callback != null) {
            dispatch(() -> deliverError(throwable));
        }
    }

    public synchronized void setResult(R result) {
        value = result;
        if (callback != null) {
            dispatch(() -> deliverResult(result));
        }
    }

    public interface Callback<R> {
        void onResult(R result);
        void onFinish();
        void onError(Throwable throwable);
    }
}
