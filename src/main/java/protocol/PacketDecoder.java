/*
 * Splits a byte stream into protocol frames and turns each frame into an AccessMessage. decode
 * treats a lone leading zero byte as its own message; otherwise the inherited length-field logic
 * waits for a whole frame, the flag and minimum size are checked, and decodeMessage parses the
 * fixed meta fields, a chain of extension headers and the body, decompressing the body when a
 * compress header appeared. decodeMessage reports every failure as AccessMessageDecodeException.
 */
package protocol;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.platform.mercury.common.exception.AccessMessageDecodeException;
import com.velvatra.platform.mercury.common.global.NextHeaderEnum;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.util.ArrayList;
import java.util.List;

import protocol.AccessMessage;
import protocol.ExtendHeader;
import util.Compressor;
import util.HeaderLengthReader;
import util.MessageUtils;

public class PacketDecoder extends LengthFieldBasedFrameDecoder {

    public PacketDecoder() {
        // Frame layout for these settings: three one-byte fields, a 4-byte length at offset 3, and
        // adjustment 1 adds the first header-type byte, so a length of 10 gives a frame of 3 + 4 +
        // 10 + 1 = 18 bytes, capped at 2048.
        super(2048, 3, 4, 1, 0, false);
    }

    public PacketDecoder(int maxFrameLength, int lengthFieldOffset, int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
        super(maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip, failFast);
    }

    public static AccessMessage decodeMessage(ByteBuf in) throws AccessMessageDecodeException {
        AppMethodBeat.i(91);
        try {
            AccessMessage accessMessage = new AccessMessage();
            accessMessage.setFlag(in.readUnsignedByte());
            accessMessage.setVersion(in.readUnsignedByte());
            accessMessage.setMessageType(in.readUnsignedByte());
            int playLoadLen = in.readInt();
            accessMessage.setPlayLoadLen(playLoadLen);

            // After the 7 meta bytes exactly playLoadLen plus the first header-type byte must
            // remain; with 10 that is 11 bytes, and any surplus or shortfall is rejected.
            if (in.readableBytes() != playLoadLen + 1) {
                AppMethodBeat.o(91);
                throw new AccessMessageDecodeException("given protocol playLoad len is wrong, givenLen=" + playLoadLen + ", current ByteBuf length=" + (in.readableBytes() - 1));
            }

            short curHeaderType = in.readUnsignedByte();
            boolean isCompressed = false;
            List<ExtendHeader> extendHeaders = new ArrayList<>();
            // Each header names the type of the one after it, so the loop walks the chain until a
            // header says EMPTY comes next.
            while (curHeaderType != NextHeaderEnum.EMPTY.getType()) {
                //1.read next header type
                short nextHeaderType = in.readUnsignedByte();

                //2.read header length and header data
                int headerLength = HeaderLengthReader.readLength(in);
                if (in.readableBytes() < headerLength) {
                    AppMethodBeat.o(91);
                    throw new AccessMessageDecodeException("given header len is wrong, curHeaderType=" + curHeaderType + ", headerLength=" + headerLength + ", current ByteBuf length=" + in.readableBytes(), MessageUtils.dump(in));
                }
                ExtendHeader extendHeader = new ExtendHeader((byte) curHeaderType, MessageUtils.readBytes(in, headerLength));

                //3.whether the data is compressed?
                if (curHeaderType == NextHeaderEnum.COMPRESS.getType()) {
                    isCompressed = true;
                }

                extendHeaders.add(extendHeader);

                //4.fetch next header type and adjust playLoad length
                curHeaderType = nextHeaderType;
                // Removing each header's length from playLoadLen leaves the byte count read as the
                // body once the chain ends.
                playLoadLen = playLoadLen - extendHeader.getLength();
            }

            accessMessage.setExtendHeaders(extendHeaders);
            byte[] pay = MessageUtils.readBytes(in, playLoadLen);
            accessMessage.setBody(isCompressed ? Compressor.decompress(pay) : pay);
            AppMethodBeat.o(91);
            return accessMessage;
        } catch (Exception e) {
            AppMethodBeat.o(91);
            // Decode exceptions pass through unchanged; anything else thrown while parsing, such
            // as a read past the buffer end, is wrapped with its cause kept.
            if (e instanceof AccessMessageDecodeException) {
                throw (AccessMessageDecodeException) e;
            } else {
                throw new AccessMessageDecodeException("msg decoder failed!", e);
            }
        }

    }

    @Override
    public Object decode(ChannelHandlerContext ctx, ByteBuf msg) throws Exception {
        AppMethodBeat.i(90);
        AccessMessage accessMessage;
        {
            // a leading zero byte is a message of that single byte
            if (msg.getByte(msg.readerIndex()) == 0x00) {
                accessMessage = new AccessMessage();
                // Only that byte is consumed and no framing or flag check runs, so the next byte
                // starts a new frame on a later call.
                accessMessage.setFlag(msg.readUnsignedByte());
                AppMethodBeat.o(90);
                return accessMessage;
            }

            // Null means the buffered bytes do not yet hold a whole frame; the inherited decoder
            // keeps them and this runs again when more arrive.
            ByteBuf byteBuf = (ByteBuf) super.decode(ctx, msg);
            if (byteBuf == null) {
                AppMethodBeat.o(90);
                return null;
            }
            try {
                // meta: flag, two header bytes, 4-byte playLoad length and the first header type
                if (byteBuf.readableBytes() < 8) {
                    AppMethodBeat.o(90);
                    throw new AccessMessageDecodeException("current ByteBuf length less than meta, len=" + byteBuf.readableBytes());
                }
                // The flag is peeked with getByte rather than read, so decodeMessage still reads
                // it as the first meta field.
                if (MessageUtils.toUnsigned(byteBuf.getByte(byteBuf.readerIndex())) != 0xf5) {
                    AppMethodBeat.o(90);
                    throw new AccessMessageDecodeException("unknown flag, flag=" + MessageUtils.toUnsigned(byteBuf.getByte(byteBuf.readerIndex())));
                }
                return decodeMessage(byteBuf);
            } finally {
                // The frame buffer is released whether parsing returns or throws; the message
                // keeps byte arrays read from it, not the buffer itself.
                if (byteBuf != null) {
                    byteBuf.release();
                }
                AppMethodBeat.o(90);
            }
        }
    }
}
