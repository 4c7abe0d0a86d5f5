package app.push2;

/**
 * Short reasons for crash and error reports.
 */
public class CrashReasonHelper {

    public static class Formatter {

        /**
         * The first line of a stack trace: the exception's class and message.
         */
        public static String extractReason(String stackTrace) {
            if (stackTrace == null) {
                return "";
            }
            int end = stackTrace.indexOf('\n');
            return (end < 0 ? stackTrace : stackTrace.substring(0, end)).trim();
        }
    }
}
