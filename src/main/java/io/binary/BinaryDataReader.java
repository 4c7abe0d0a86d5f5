/*
 * Reads fixed-size integers and four-character tags from a delegated Reader, assembling values by
 * hand from bytes placed in a per-thread four-byte scratch buffer. Each read method fills that
 * shared array and decodes it before returning, so all readers on one thread reuse it.
 */
package io.binary;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.animation.io.Reader;

import app.io.stream.DelegatingReader;

import java.io.IOException;

/**
 * 二进制数据读取
 */
public class BinaryDataReader extends DelegatingReader {

    public BinaryDataReader(final Reader delegate) {
        super(delegate);
    }

    public static ThreadLocal<byte[]> bufferHolder;

    static {
        AppMethodBeat.i(5279);
        bufferHolder = new ThreadLocal<byte[]>();
        AppMethodBeat.o(5279);
    }

    /**
     * Creates the thread's buffer on first use; later calls on that thread return the same array.
     */
    public static byte[] getBuffer() {
        AppMethodBeat.i(5274);
        byte[] buffer = bufferHolder.get();
        if (buffer == null) {
            buffer = new byte[4];
            bufferHolder.set(buffer);
        }
        AppMethodBeat.o(5274);
        return buffer;
    }

    public boolean matchesTag(final String tag) throws IOException {
        AppMethodBeat.i(5277);
        // Null, empty or non-four-character tags return false before any bytes are read.
        if (TextUtils.isEmpty(tag) || tag.length() != 4) {
            AppMethodBeat.o(5277);
            return false;
        }

        int intTag = readIntLE();
        // The lowest byte of the little-endian int is the first byte read, so tag ABCD matches the
        // bytes 'A','B','C','D' in stream order.
        for (int i = 0; i < 4; ++i) {
            int ch = (intTag >> (i * 8)) & 0xFF;
            if (ch != tag.charAt(i)) {
                AppMethodBeat.o(5277);
                return false;
            }
        }
        AppMethodBeat.o(5277);
        return true;
    }

    public int readIntLE() throws IOException {
        AppMethodBeat.i(5278);
        final byte[] buffer = getBuffer();
        read(buffer, 0, 4);
        // Bytes 01 02 03 04 give 0x04030201.
        int value = buffer[0] & 0xFF;
        value |= (buffer[1] & 0xFF) << 8;
        value |= (buffer[2] & 0xFF) << 16;
        value |= (buffer[3] & 0xFF) << 24;
        AppMethodBeat.o(5278);
        return value;
    }

    public int readIntBE() throws IOException {
        AppMethodBeat.i(5275);
        final byte[] buffer = getBuffer();
        read(buffer, 0, 4);
        // Bytes 01 02 03 04 give 0x01020304.
        int value = buffer[3] & 0xFF;
        value |= (buffer[2] & 0xFF) << 8;
        value |= (buffer[1] & 0xFF) << 16;
        value |= (buffer[0] & 0xFF) << 24;
        AppMethodBeat.o(5275);
        return value;
    }

    public short readShortLE() throws IOException {
        AppMethodBeat.i(5276);
        final byte[] buffer = getBuffer();
        read(buffer, 0, 2);
        // buffer[0] becomes the high byte and buffer[1] the low: bytes 12 34 give 0x1234, and FF
        // 00 gives -256 as a signed short.
        short value = (short) (buffer[1] & 0xFF);
        value |= (short) ((buffer[0] & 0xFF) << 8);
        AppMethodBeat.o(5276);
        return value;
    }
}
