/*
 * Stand-in for the Getui GTC SDK's byte codec (not served by any registry). It is not that SDK's
 * encoding: bytes pass through unchanged, copied, so decode(encode(x)) gives x.
 */
package com.getui.gtc.internal.codec;

public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] encode(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] decode(byte[] data) {
        return data == null ? null : data.clone();
    }
}
