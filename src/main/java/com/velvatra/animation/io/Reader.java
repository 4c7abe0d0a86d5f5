package com.velvatra.animation.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * A byte source for the animation decoders that knows its read position and can look one byte
 * ahead.
 */
public interface Reader {

    /** Reads one byte and moves past it. */
    byte peek() throws IOException;

    long skip(long n) throws IOException;

    void reset() throws IOException;

    int available() throws IOException;

    int position();

    int read(byte[] b, int off, int len) throws IOException;

    void close() throws IOException;

    InputStream toInputStream() throws IOException;
}
