package util;

import io.netty.buffer.ByteBuf;

/**
 * Reads the length of an AccessMessage extension header: two bytes, unsigned.
 */
public final class HeaderLengthReader {

    private HeaderLengthReader() {
    }

    public static int readLength(ByteBuf in) {
        return in.readUnsignedShort();
    }
}
