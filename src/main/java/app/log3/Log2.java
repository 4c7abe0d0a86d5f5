/*
 * Logging front end: static debug, info and verbose calls go to a replaceable printer, and every
 * level prints only while AppGlobals.getDebug() returns true.
 */
package app.log3;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.context.AppGlobals;

/**
 * @description:对外提供的日志工具
 */
public class Log2 {

    /**
     * Tag used by the one-argument overloads. It starts as "APP" and is public and non-final, so
     * any caller can change it.
     */
    public static String defaultTag;

    /**
     * Receives every message that passes the debug check; assign another LogPrinter to redirect
     * output. It starts as a DefaultLogPrinter.
     */
    public static LogPrinter printer;

    static {
        AppMethodBeat.i(607);
        defaultTag = "APP";
        printer = new DefaultLogPrinter();
        AppMethodBeat.o(607);
    }

    public static void debug(String tag, String msg) {
        AppMethodBeat.i(600);
        if (AppGlobals.getDebug()) {
            printer.debug(tag, msg);
        }
        AppMethodBeat.o(600);
    }

    public static void info(String msg) {
        AppMethodBeat.i(595);
        info(defaultTag, msg);
        AppMethodBeat.o(595);
    }

    public static void info(String tag, String msg) {
        AppMethodBeat.i(596);
        if (AppGlobals.getDebug()) {
            printer.info(tag, msg);
        }
        AppMethodBeat.o(596);
    }

    public static void verbose(String msg) {
        AppMethodBeat.i(597);
        verbose(defaultTag, msg);
        AppMethodBeat.o(597);
    }

    public static void verbose(String tag, String msg) {
        AppMethodBeat.i(598);
        if (AppGlobals.getDebug()) {
            printer.verbose(tag, msg);
        }
        AppMethodBeat.o(598);
    }
}
