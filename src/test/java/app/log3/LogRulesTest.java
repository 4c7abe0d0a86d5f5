/*
 * Covers two log paths. Log2 writes through the swappable static Log2.printer and prints nothing
 * unless AppGlobals.debug is set. CalmelorLog formats each message as "Calmelor-<tag>-<level
 * letter>: <message>" and keeps it in CalmelorMonitor's list, unless a custom logger has been set.
 * Both tests change static state, which the @After method and the finally block put back.
 */
package app.log3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.calmelor.CalmelorLog;
import app.calmelor.CalmelorMonitor;
import app.context.AppGlobals;

/** Log2 prints only in debug mode; CalmelorLog prefixes tag and level and keeps every message. */
@RunWith(RobolectricTestRunner.class)
public class LogRulesTest {

    /**
     * Read when the test instance is built, before any test replaces the printer. JUnit builds a
     * new instance for each test.
     */
    private final LogPrinter original = Log2.printer;

    @After
    public void restore() {
        Log2.printer = original;
        // Reset to false, not to whatever value it had before the test.
        AppGlobals.debug = false;
    }

    @Test
    public void log2PrintsOnlyInDebugModeAndUsesTheDefaultTag() {
        List<String> lines = new ArrayList<>();
        Log2.printer = new LogPrinter() {
            @Override
            public void debug(String tag, String msg) {
                // The level letter keeps each printer method apart in the recorded lines.
                lines.add("d/" + tag + "/" + msg);
            }

            @Override
            public void info(String tag, String msg) {
                lines.add("i/" + tag + "/" + msg);
            }

            @Override
            public void verbose(String tag, String msg) {
                lines.add("v/" + tag + "/" + msg);
            }
        };
        AppGlobals.debug = false;
        Log2.debug("T", "hidden");
        Log2.info("hidden too");
        assertTrue(lines.isEmpty());

        AppGlobals.debug = true;
        Log2.debug("T", "shown");
        Log2.info("no tag");
        assertEquals("d/T/shown", lines.get(0));
        // A message logged without a tag gets the tag "APP".
        assertEquals("i/APP/no tag", lines.get(1));
    }

    @Test
    public void calmelorLogPrefixesTagAndLevelAndKeepsTheMessages() {
        // The stored list is global and may already hold earlier messages, so the checks index
        // from this size.
        int before = CalmelorMonitor.getLogs().size();
        CalmelorLog.logError("Upload", "failed", new IllegalStateException("x"));
        CalmelorLog.INSTANCE.logInfo("Event", "ok");

        List<CalmelorMonitor.LogData> logs = CalmelorMonitor.getLogs();
        assertEquals(before + 2, logs.size());
        assertEquals("Calmelor-Upload-e: failed", logs.get(before).getMessage());
        assertTrue(logs.get(before).getE() instanceof IllegalStateException);
        assertEquals("Calmelor-Event-i: ok", logs.get(before + 1).getMessage());

        CalmelorMonitor.Logger2 defaultLogger = CalmelorLog.INSTANCE.getLogger();
        List<String> custom = new ArrayList<>();
        // A custom logger takes the formatted message instead of the store. The size check below
        // proves the message was not also added to the stored list.
        CalmelorMonitor.setLogger((message, e) -> custom.add(message));
        try {
            CalmelorLog.INSTANCE.logDebug("Db", "open");
            assertEquals("Calmelor-Db-d: open", custom.get(0));
            assertEquals(before + 2, CalmelorMonitor.getLogs().size());
        } finally {
            // Setting the captured default logger back restores storing messages for later tests.
            CalmelorLog.INSTANCE.setLogger(defaultLogger);
        }
    }
}
