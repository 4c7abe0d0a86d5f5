/*
 * Formats a number as a plain integer below 10000, else in ten-thousands with a "w" suffix.
 */
package app.common

import com.bx.calmelor.trace.core.AppMethodBeat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Number.formatWan(): String {
    AppMethodBeat.i(4710);
    if (this.toInt() < 10000) {
        val ret = this.toInt().toString();
        AppMethodBeat.o(4710);
        return ret;
    }
    // Locale.US keeps "." as the separator, which the split below relies on.
    val numInWan = DecimalFormat("#.0", DecimalFormatSymbols(Locale.US)).format(this.toInt() / 10000.0);
    val split = ("\\" + ".").toRegex().split(numInWan, 0);
    // A zero decimal is dropped: 20000 gives "2.0" and returns "2w", while 15000 returns "1.5w".
    if ("0".equals(split[1])) {
        val ret = split[0] + "w";
        AppMethodBeat.o(4710);
        return ret
    } else {
        val ret = numInWan + "w";
        AppMethodBeat.o(4710);
        return ret
    }
}
