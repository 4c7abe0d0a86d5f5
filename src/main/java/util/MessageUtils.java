package util;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

/**
 * Byte helpers for decoding AccessMessage frames.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    public static byte[] readBytes(ByteBuf in, int length) {
        byte[] bytes = new byte[length];
        in.readBytes(bytes);
        return bytes;
    }

    /** The readable bytes as hex, for error reports; the reader index is not moved. */
    public static String dump(ByteBuf in) {
        return ByteBufUtil.hexDump(in);
    }

    public static int toUnsigned(byte value) {
        return value & 0xff;
    }
}
