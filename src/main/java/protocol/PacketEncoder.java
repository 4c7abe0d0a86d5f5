/*
 * Writes each outbound AccessMessage into the output buffer through the message's own writeTo
 * serialization.
 */
package protocol;

import com.bx.calmelor.trace.core.AppMethodBeat;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import protocol.AccessMessage;

public class PacketEncoder extends MessageToByteEncoder {

    public void encodeMessage(ChannelHandlerContext ctx, AccessMessage msg, ByteBuf out) throws Exception {
        AppMethodBeat.i(93);
        msg.writeTo(out);
        AppMethodBeat.o(93);
    }

    @Override
    public void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception {
        AppMethodBeat.i(94);
        // Objects that are not an AccessMessage fail this cast with ClassCastException.
        encodeMessage(ctx, (AccessMessage) msg, out);
        AppMethodBeat.o(94);
    }
}
