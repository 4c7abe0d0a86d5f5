/*
 * Writes bytes into a reusable little-endian heap ByteBuffer whose position counts the bytes
 * written. allocate keeps or enlarges the buffer and then clears it; the writes, skipBytes and
 * position2 share that one position.
 */
package app.io.stream;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteBufferWriter implements ClosableSink {

    public ByteBuffer buffer;

    public ByteBufferWriter() {
        AppMethodBeat.i(7727);
        // A new writer starts with 10240 bytes; writes past that throw BufferOverflowException,
        // because the buffer never grows by itself.
        allocate(10240);
        AppMethodBeat.o(7727);
    }

    public int position2() {
        AppMethodBeat.i(7730);
        int position = buffer.position();
        AppMethodBeat.o(7730);
        return position;
    }

    public void writeByte(byte b) {
        AppMethodBeat.i(7728);
        buffer.put(b);
        AppMethodBeat.o(7728);
    }

    public void writeBytes(byte[] b) {
        AppMethodBeat.i(7729);
        buffer.put(b);
        AppMethodBeat.o(7729);
    }

    @Override
    public void close() {
    }

    public void allocate(int maxSize) {
        AppMethodBeat.i(7733);
        // A request no larger than the current capacity reuses the buffer: allocate(5000) keeps
        // the 10240-byte one, while allocate(20000) replaces it. clear then sets position 0 and
        // limit to capacity without zeroing old bytes.
        if (buffer == null || maxSize > buffer.capacity()) {
            buffer = ByteBuffer.allocate(maxSize);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        ((Buffer) buffer).clear();
        AppMethodBeat.o(7733);
    }

    public void skipBytes(int bytes) {
        // Moves forward without writing, so the skipped bytes keep whatever the buffer already
        // held: after 4 written bytes, skipBytes(2) leaves position2 at 6.
        AppMethodBeat.i(7731);
        ((Buffer) buffer).position(bytes + position2());
        AppMethodBeat.o(7731);
    }

    public byte[] toByteArray() {
        AppMethodBeat.i(7732);
        // The array covers the full capacity, not just the written part; take the valid length
        // from position2.
        byte[] bytes = buffer.array();
        AppMethodBeat.o(7732);
        return bytes;
    }
}
