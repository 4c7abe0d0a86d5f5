/*
 * Static facade that sends error and debug messages to a shared Printer, dropping null messages
 * and any message whose priority is below the static level. level starts at Log.INFO and printer
 * at the AndroidLogger singleton. Both fields are public and reassignable. isLoggable reads
 * getLevel on every call, so a change to level applies to the next message. The base Printer
 * methods do nothing, so a subclass that overrides neither prints nothing.
 */
package app.util7;

import android.util.Log;

import com.bx.calmelor.trace.core.AppMethodBeat;

/**
 * 通用基础服务 提供快速打日志服务 避免频繁写tag
 */
@Deprecated
@SuppressWarnings("UnusedDeclaration")
public class Logger2 {
    public static int level;
    public static Printer printer;

    static {
        AppMethodBeat.i(23972);
        level = Log.INFO;
        printer = AndroidLogger.create();
        AppMethodBeat.o(23972);
    }

    /**
     * Uses the fixed tag "Logger".
     */
    public static void errorDefaultTag(String msg) {
        AppMethodBeat.i(23946);
        error("Logger", msg);
        AppMethodBeat.o(23946);
    }

    public static void error(String tag, String msg) {
        AppMethodBeat.i(23948);
        // Each early return calls AppMethodBeat.o with the same id as the opening AppMethodBeat.i.
        if (msg == null) {
            AppMethodBeat.o(23948);
            return;
        }
        // With the default level INFO (4), ERROR (6) passes because 4 <= 6.
        if (printer.isLoggable(Log.ERROR)) {
            printer.error(tag, msg);
        }
        AppMethodBeat.o(23948);
    }

    public static void debug(String tag, String msg) {
        AppMethodBeat.i(23923);
        if (msg == null) {
            AppMethodBeat.o(23923);
            return;
        }
        // DEBUG (3) is below the default INFO (4), so debug output is dropped unless level is set
        // to 3 or less.
        if (printer.isLoggable(Log.DEBUG)) {
            printer.debug(tag, msg);
        }
        AppMethodBeat.o(23923);
    }

    public static int getLevel() {
        return level;
    }

    public static abstract class Printer {
        /**
         * True when the given priority is at or above the configured threshold.
         */
        public boolean isLoggable(int level) {
            return Logger2.getLevel() <= level;
        }

        // 以下两个方法可重载

        public void error(String tag, String msg) {

        }

        public void debug(String tag, String msg) {

        }
    }

    public static final class AndroidLogger extends Printer {
        public static AndroidLogger create() {
            AppMethodBeat.i(23898);
            AndroidLogger logger = InstanceHolder.get();
            AppMethodBeat.o(23898);
            return logger;
        }

        /**
         * The instance is built when this holder class is first initialized, which the JVM does
         * once on first use.
         */
        public static class InstanceHolder {
            public static final AndroidLogger instance;

            static {
                AppMethodBeat.i(23897);
                instance = new AndroidLogger();
                AppMethodBeat.o(23897);
            }

            public static AndroidLogger get() {
                return instance;
            }
        }

        public AndroidLogger() {
        }

        @Override
        public void error(String tag, String msg) {
            AppMethodBeat.i(23907);
            Log.e(tag, msg);
            AppMethodBeat.o(23907);
        }

        @Override
        public void debug(String tag, String msg) {
            AppMethodBeat.i(23901);
            Log.d(tag, msg);
            AppMethodBeat.o(23901);
        }
    }
}
