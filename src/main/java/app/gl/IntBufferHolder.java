/*
 * Keeps one reusable heap IntBuffer, 10240 ints at first, whose backing array getArray exposes;
 * close does nothing.
 */
package app.gl;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.io.stream.ClosableSink;

import java.nio.Buffer;
import java.nio.IntBuffer;

public class IntBufferHolder implements ClosableSink {
    public IntBuffer buffer;

    public IntBufferHolder() {
        AppMethodBeat.i(14735);
        ensureCapacity(10240);
        AppMethodBeat.o(14735);
    }

    public IntBuffer getBuffer() {
        return buffer;
    }

    public int[] getArray() {
        AppMethodBeat.i(14739);
        int[] intBuffer = buffer.array();
        AppMethodBeat.o(14739);
        return intBuffer;
    }

    public void ensureCapacity(int capacity) {
        AppMethodBeat.i(14738);
        // Reallocates only when the request exceeds capacity and otherwise reuses the buffer;
        // either way position becomes 0 and limit the request, so ensureCapacity(100) keeps 10240
        // slots with limit 100.
        if (buffer == null || capacity > buffer.capacity()) {
            buffer = IntBuffer.allocate(capacity);
        }
        ((Buffer) buffer).clear();
        ((Buffer) buffer).limit(capacity);
        ((Buffer) buffer).position(0);
        AppMethodBeat.o(14738);
    }

    @Override
    public void close() {

    }
}
