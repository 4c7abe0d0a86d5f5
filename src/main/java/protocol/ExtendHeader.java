package protocol;

import com.velvatra.platform.mercury.common.global.NextHeaderEnum;

import java.nio.charset.StandardCharsets;

/**
 * One extension header of an AccessMessage: a type and its bytes. On the wire a header takes the
 * next header's type byte, a two-byte length and the data.
 */
public class ExtendHeader {
    private final int type;
    private final byte[] headerData;

    public ExtendHeader(byte type, byte[] headerData) {
        this.type = type & 0xff;
        this.headerData = headerData == null ? new byte[0] : headerData;
    }

    /** The value is sent as its UTF-8 bytes. */
    public ExtendHeader(byte type, String value) {
        this(type, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public ExtendHeader(NextHeaderEnum type, byte[] headerData) {
        this((byte) type.getType(), headerData);
    }

    public ExtendHeader(NextHeaderEnum type, String value) {
        this((byte) type.getType(), value);
    }

    public int getType() {
        return type;
    }

    public int getHeaderType() {
        return type;
    }

    public byte[] getHeaderData() {
        return headerData;
    }

    /** Bytes this header takes inside the payload: next type (1), length (2) and data. */
    public int getLength() {
        return 3 + headerData.length;
    }

    @Override
    public String toString() {
        return type + ":" + new String(headerData, StandardCharsets.UTF_8);
    }
}
