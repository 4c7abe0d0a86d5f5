/*
 * Frame-control chunk holding one animation frame's size, position, delay and disposal and blend
 * settings.
 */
package apng;

import com.bx.calmelor.trace.core.AppMethodBeat;

import io.binary.BinaryDataReader;

import java.io.IOException;

public class FrameControlChunk extends Chunk {
    public static final int FCTL_TYPE;
    public byte blendOp;
    public byte disposeOp;
    public int width;
    public int height;
    public int xOffset;
    public short delayDen;
    public short delayNum;
    public int yOffset;

    static {
        AppMethodBeat.i(5260);
        FCTL_TYPE = fourCcToInt("fcTL");
        AppMethodBeat.o(5260);
    }

    @Override
    public void readBody(BinaryDataReader reader) throws IOException {
        AppMethodBeat.i(5259);
        int seq_number = reader.readIntBE();
        this.width = reader.readIntBE();
        this.height = reader.readIntBE();
        this.xOffset = reader.readIntBE();
        this.yOffset = reader.readIntBE();
        this.delayNum = reader.readShortLE();
        this.delayDen = reader.readShortLE();

        this.disposeOp = reader.peek();
        this.blendOp = reader.peek();
        AppMethodBeat.o(5259);
    }
}
