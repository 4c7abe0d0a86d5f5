/*
 * Stand-in for the Getui GTC SDK's stream helper (not served by any registry).
 */
package com.getui.gtc.base.util.io;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private IOUtils() {
    }

    /** Closes the stream if there is one, ignoring a failure to close. */
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already unusable
        }
    }
}
