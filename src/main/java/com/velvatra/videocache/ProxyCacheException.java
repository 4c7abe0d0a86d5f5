/*
 * Checked exception whose message always ends with the fixed suffix ". Version: ". The first two
 * constructors append the suffix, and the third spells it out in its text.
 */
package com.velvatra.videocache;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ProxyCacheException extends Exception {

    private static final String LIBRARY_VERSION = ". Version: ";

    public ProxyCacheException(String message) {
        super(message + LIBRARY_VERSION);
        AppMethodBeat.i(20235);
        AppMethodBeat.o(20235);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message + LIBRARY_VERSION, cause);
        AppMethodBeat.i(20236);
        AppMethodBeat.o(20236);
    }

    public ProxyCacheException(Throwable cause) {
        // With only a cause, the message is fixed text and not the cause's own description.
        super("No explanation error. Version: ", cause);
    }
}
