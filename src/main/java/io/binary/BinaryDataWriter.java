/*
 * Writes ints in either byte order by emitting single bytes with shifts, and sets the buffer to
 * big-endian whenever it is allocated. For 0x01020304, writeIntLE emits 04 03 02 01 and writeIntBE
 * 01 02 03 04.
 */
package io.binary;

import app.io.stream.ByteBufferWriter;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.nio.ByteOrder;

/**
 * 二进制写入
 */
public class BinaryDataWriter extends ByteBufferWriter {

    @Override
    public void allocate(final int length) {
        AppMethodBeat.i(5284);
        super.allocate(length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        AppMethodBeat.o(5284);
    }

    public void writeIntLE(final int value) {
        AppMethodBeat.i(5281);
        writeByte((byte) (0xFF & value));
        writeByte((byte) ((value >> 8) & 0xFF));
        writeByte((byte) ((value >> 16) & 0xFF));
        writeByte((byte) ((value >> 24) & 0xFF));
        AppMethodBeat.o(5281);
    }

    public void writeIntBE(final int value) {
        AppMethodBeat.i(5283);
        writeByte((byte) ((value >> 24) & 0xFF));
        writeByte((byte) ((value >> 16) & 0xFF));
        writeByte((byte) ((value >> 8) & 0xFF));
        writeByte((byte) (0xFF & value));
        AppMethodBeat.o(5283);
    }
}
