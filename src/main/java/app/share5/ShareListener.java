package app.share5;

/**
 * What a share channel reports back: success with its result, failure, or an error with the
 * platform's code and message.
 */
public interface ShareListener {

    void onComplete(Object result);

    void onFailed();

    void onError(int platformType, String error);
}
