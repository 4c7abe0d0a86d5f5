/*
 * Forwards each Reader operation to a delegate Reader held in a public, non-final field, so a
 * subclass can swap the underlying reader and later calls follow the new one. Only toInputStream
 * adds a step: it first rewinds through this object's own reset.
 */
package app.io.stream;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.animation.io.Reader;

import java.io.IOException;
import java.io.InputStream;

public class DelegatingReader implements Reader {

    /**
     * Each call reads this field afresh, which is what lets a subclass replace the reader while it
     * is in use.
     */
    public Reader delegate;

    public DelegatingReader(Reader delegate) {
        this.delegate = delegate;
    }

    @Override
    public byte peek() throws IOException {
        AppMethodBeat.i(7737);
        byte b = delegate.peek();
        AppMethodBeat.o(7737);
        return b;
    }

    @Override
    public long skip(long n) throws IOException {
        AppMethodBeat.i(7736);
        long skipped = delegate.skip(n);
        AppMethodBeat.o(7736);
        return skipped;
    }

    @Override
    public void reset() throws IOException {
        AppMethodBeat.i(7738);
        delegate.reset();
        AppMethodBeat.o(7738);
    }

    @Override
    public int available() throws IOException {
        AppMethodBeat.i(7741);
        int available = delegate.available();
        AppMethodBeat.o(7741);
        return available;
    }

    @Override
    public int position() {
        AppMethodBeat.i(7739);
        int position = delegate.position();
        AppMethodBeat.o(7739);
        return position;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        AppMethodBeat.i(7740);
        int read = delegate.read(b, off, len);
        AppMethodBeat.o(7740);
        return read;
    }

    @Override
    public void close() throws IOException {
        AppMethodBeat.i(7742);
        delegate.close();
        AppMethodBeat.o(7742);
    }

    @Override
    public InputStream toInputStream() throws IOException {
        AppMethodBeat.i(7743);
        // This reset() call dispatches to a subclass override, so ReopenableFileReader reopens its
        // file here and the returned stream starts at byte 0.
        reset();
        InputStream inputStream = delegate.toInputStream();
        AppMethodBeat.o(7743);
        return inputStream;
    }
}
