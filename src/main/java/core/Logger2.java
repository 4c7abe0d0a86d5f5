/*
 * Sends debug, info and error calls to one LogSink kept in a static field; while that field is
 * null, every call does nothing.
 */
package core;

public class Logger2 {
    public static LogSink logger;

    public static void debug(String tag, String message, Object... args) {
        // The field is read once into a local, so the null check and the call use the same sink
        // even if another thread clears the field in between.
        LogSink logSink = logger;
        if (logSink != null) {
            logSink.debug(tag, message, args);
            return;
        }
    }

    public static void error(String tag, Throwable throwable, String message, Object... args) {
        LogSink logSink = logger;
        if (logSink != null) {
            logSink.error(tag, throwable, message, args);
            return;
        }
    }

    public static void info(String tag, String message, Object... args) {
        LogSink logSink = logger;
        if (logSink != null) {
            logSink.info(tag, message, args);
            return;
        }
    }

    public static interface LogSink {
        public void info(String tag, String message, Object ... args);

        public void error(String tag, Throwable throwable, String message, Object ... args);

        public void debug(String tag, String message, Object ... args);
    }

}
