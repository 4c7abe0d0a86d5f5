package protocol;

import com.velvatra.platform.mercury.common.global.NextHeaderEnum;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A packet of the Mercury protocol. On the wire: magic (0xf5), version, command, a 4-byte payload
 * length, the first header type, then the header chain (each header names the type of the next,
 * EMPTY ends it) and the body. A message whose magic is 0 is the one-byte heartbeat.
 */
public class AccessMessage {
    private int magic;
    private int version;
    private int command;
    private int playLoadLen;
    private List<ExtendHeader> headers = new ArrayList<>();
    private byte[] body = new byte[0];

    public int getMagic() {
        return magic;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    /** The magic byte as read from the wire. */
    public int getFlag() {
        return magic;
    }

    public void setFlag(int flag) {
        this.magic = flag;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getCmd() {
        return command;
    }

    /** The command byte as read from the wire. */
    public void setMessageType(int messageType) {
        this.command = messageType;
    }

    public int getPlayLoadLen() {
        return playLoadLen;
    }

    public void setPlayLoadLen(int playLoadLen) {
        this.playLoadLen = playLoadLen;
    }

    public List<ExtendHeader> getHeaders() {
        return headers;
    }

    public void setHeaders(List<ExtendHeader> headers) {
        this.headers = headers == null ? new ArrayList<>() : headers;
    }

    public List<ExtendHeader> getExtendHeaders() {
        return headers;
    }

    public void setExtendHeaders(List<ExtendHeader> headers) {
        setHeaders(headers);
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body == null ? new byte[0] : body;
    }

    /**
     * Compresses the body and marks it with a COMPRESS header, which the receiving decoder undoes.
     * A body already marked is left alone.
     */
    public void trim() throws IOException {
        for (ExtendHeader header : headers) {
            if (header.getType() == NextHeaderEnum.COMPRESS.getType()) {
                return;
            }
        }
        body = util.Compressor.compress(body);
        headers = new ArrayList<>(headers);
        headers.add(new ExtendHeader(NextHeaderEnum.COMPRESS, new byte[0]));
    }

    public void writeTo(ByteBuf out) {
        if (magic == 0) {
            out.writeByte(0);
            return;
        }
        int length = body.length;
        for (ExtendHeader header : headers) {
            length += header.getLength();
        }
        out.writeByte(magic);
        out.writeByte(version);
        out.writeByte(command);
        out.writeInt(length);
        out.writeByte(headers.isEmpty() ? NextHeaderEnum.EMPTY.getType() : headers.get(0).getType());
        for (int i = 0; i < headers.size(); i++) {
            ExtendHeader header = headers.get(i);
            out.writeByte(i + 1 < headers.size() ? headers.get(i + 1).getType() : NextHeaderEnum.EMPTY.getType());
            out.writeShort(header.getHeaderData().length);
            out.writeBytes(header.getHeaderData());
        }
        out.writeBytes(body);
    }
}
