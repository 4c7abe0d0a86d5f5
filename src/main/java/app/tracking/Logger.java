package app.tracking;

/**
 * A log sink with a level per call; AndroidLogger writes to android.util.Log.
 */
public interface Logger {
    void warn(String tag, String message, Throwable throwable);

    void info(String tag, String message, Throwable throwable);

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
