/*
 * Creates one Gson instance when the class is first loaded, then discards it.
 */
package app.emoji;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.Gson;

public class GsonInitializer {

    static {

        AppMethodBeat.i(16452);

        new Gson();

        AppMethodBeat.o(16452);
    }

}
