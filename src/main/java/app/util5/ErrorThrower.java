package app.util5;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ErrorThrower {
    public static void throwFormatted(String str, Object... objArr) {
        AppMethodBeat.i(1846);
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException(String.format(str, objArr));
        AppMethodBeat.o(1846);
        throw illegalArgumentException;
    }
}
