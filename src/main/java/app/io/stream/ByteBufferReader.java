/*
 * Reads bytes in order from a shared ByteBuffer through the Reader operations, using the buffer's
 * own position as the read cursor. The constructor and reset rewind it to 0, peek and read move it
 * forward, skip sets it directly, and available reports limit minus position; toInputStream
 * exposes the whole backing array instead.
 */
package app.io.stream;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.animation.io.Reader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferReader implements Reader {
    /**
     * The caller's buffer object itself is kept, so its position moves as this reader moves.
     */
    public final ByteBuffer buffer;

    public ByteBufferReader(ByteBuffer buffer) {
        AppMethodBeat.i(7718);
        this.buffer = buffer;
        ((Buffer) buffer).position(0);
        AppMethodBeat.o(7718);
    }

    @Override
    public byte peek() throws IOException {
        AppMethodBeat.i(7721);
        // get() consumes the byte: the position moves forward by one, and BufferUnderflowException
        // is thrown at the limit.
        byte b = buffer.get();
        AppMethodBeat.o(7721);
        return b;
    }

    @Override
    public long skip(long n) throws IOException {
        // The count is not clamped: if the target is past the limit or below 0, Buffer.position
        // throws IllegalArgumentException; otherwise n is returned unchanged.
        AppMethodBeat.i(7719);
        ((Buffer) buffer).position((int) (buffer.position() + n));
        AppMethodBeat.o(7719);
        return n;
    }

    @Override
    public void reset() throws IOException {
        // Casting to Buffer binds the call to Buffer.position, so code built on Java 9 or later
        // still links on older runtimes whose ByteBuffer lacks the covariant override.
        AppMethodBeat.i(7722);
        ((Buffer) buffer).position(0);
        AppMethodBeat.o(7722);
    }

    @Override
    public int available() throws IOException {
        AppMethodBeat.i(7725);
        int available = buffer.limit() - buffer.position();
        AppMethodBeat.o(7725);
        return available;
    }

    @Override
    public int position() {
        AppMethodBeat.i(7723);
        int position = buffer.position();
        AppMethodBeat.o(7723);
        return position;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        AppMethodBeat.i(7724);
        // If fewer than len bytes remain, get throws BufferUnderflowException, so a returned value
        // always equals len.
        buffer.get(b, off, len);
        AppMethodBeat.o(7724);
        return len;
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public InputStream toInputStream() throws IOException {
        AppMethodBeat.i(7726);
        // buffer.array() throws for direct or read-only buffers; the stream starts at index 0 of
        // the full array, whatever the position and limit.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer.array());
        AppMethodBeat.o(7726);
        return inputStream;
    }
}
