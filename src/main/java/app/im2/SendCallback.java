package app.im2;

/**
 * Callback for the result of an operation.
 */
public interface SendCallback<T> {

    /**
     * Called on success.
     */
    void onSuccess(T t);

    /**
     * Called on failure.
     *
     * @param code the failure code
     */
    void onFailed(int code);

    /**
     * Called when an exception occurred.
     *
     * @param exception the exception
     */
    void onException(Throwable exception);
}
