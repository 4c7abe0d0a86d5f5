/*
 * Wraps an InputStream as a Reader and counts the bytes consumed since construction or the last
 * reset, which position() reports. Each read and skip path adds what it actually consumed to
 * bytesRead, and toInputStream returns this same object, so reads through it keep counting.
 */
package app.io.stream;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.animation.io.Reader;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PositionTrackingInputStream extends FilterInputStream implements Reader {
    public int bytesRead;

    public PositionTrackingInputStream(InputStream delegate) {
        super(delegate);
        AppMethodBeat.i(7751);
        try {
            // Streams that support mark/reset are rewound here; for others, such as
            // FileInputStream, reset throws IOException and the stream is read from where it
            // stands.
            delegate.reset();
        } catch (IOException ioe) {
            // streams without mark/reset support are used as they are
        }
        AppMethodBeat.o(7751);
    }

    @Override
    public byte peek() throws IOException {
        // Consumes and counts the byte just as read() does, but reports end of stream with
        // EOFException instead of -1.
        AppMethodBeat.i(7752);
        int b = super.read();
        if (b == -1) {
            AppMethodBeat.o(7752);
            throw new EOFException();
        }
        bytesRead++;
        AppMethodBeat.o(7752);

        return (byte) b;
    }

    @Override
    public int position() {
        return bytesRead;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            bytesRead++;
        }
        return b;
    }

    @Override
    public int read(byte b[], int off, int len) throws IOException {
        AppMethodBeat.i(7753);
        int read = super.read(b, off, len);
        // Math.max(0, read) stops an end-of-stream result of -1 from lowering the count.
        bytesRead += Math.max(0, read);
        AppMethodBeat.o(7753);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        AppMethodBeat.i(7754);
        // If the underlying reset throws, the method exits before bytesRead is zeroed, so the
        // count is left as it was.
        super.reset();
        bytesRead = 0;
        AppMethodBeat.o(7754);
    }

    @Override
    public long skip(long n) throws IOException {
        AppMethodBeat.i(7755);
        long skipped = super.skip(n);
        bytesRead += skipped;
        AppMethodBeat.o(7755);
        return skipped;
    }

    @Override
    public InputStream toInputStream() throws IOException {
        return this;
    }
}
