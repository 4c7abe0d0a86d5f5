/*
 * Declares one close operation that may throw IOException; ByteBufferWriter implements it with an
 * empty body.
 */
package app.io.stream;

import java.io.IOException;

public interface ClosableSink {
    void close() throws IOException;
}
