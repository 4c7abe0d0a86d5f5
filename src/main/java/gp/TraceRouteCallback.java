package gp;

/**
 * Progress and end of a native trace route run.
 */
public interface TraceRouteCallback {
    void onResultAppended(String text);

    void onSuccess(String result);

    void onFailed(int code, String reason);
}
