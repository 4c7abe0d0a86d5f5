/*
 * Formats the message with String.format and always throws it as an IllegalArgumentException,
 * closing the trace marker before the throw.
 */
package app.util5;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ErrorThrower {
    public static void throwFormatted(String format, Object... args) {
        AppMethodBeat.i(1846);
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException(String.format(format, args));
        AppMethodBeat.o(1846);
        throw illegalArgumentException;
    }
}
