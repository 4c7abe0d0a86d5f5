package diagnose;

/**
 * Receives the text of one network diagnosis step, then its end.
 */
public interface DiagnoseCallback {
    void onResult(String result);

    void onFinish();
}
