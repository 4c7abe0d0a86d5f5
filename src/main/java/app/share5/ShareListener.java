package app.share5;

/**
 * What a share channel reports back: success with its result, failure, or an error with the
 * platform's code and message. Each report is optional, so a listener overrides only those it
 * handles.
 */
public interface ShareListener {

    default void onComplete(Object result) {
    }

    default void onFailed() {
    }

    default void onError(int platformType, String error) {
    }
}
