/*
 * Frame-data chunk whose body, apart from the sequence number, is left to parse to skip.
 */
package apng;

import com.bx.calmelor.trace.core.AppMethodBeat;

import io.binary.BinaryDataReader;

import java.io.IOException;

public class FrameDataChunk extends Chunk {
    public static final int FDAT_TYPE;

    static {
        AppMethodBeat.i(5262);
        FDAT_TYPE = Chunk.fourCcToInt("fdAT");
        AppMethodBeat.o(5262);
    }

    public FrameDataChunk() {
    }

    @Override
    public void readBody(BinaryDataReader reader) throws IOException {
        AppMethodBeat.i(5261);
        // Only the four-byte sequence number is consumed; the compressed frame data after it is
        // skipped unread.
        int seq_number = reader.readIntBE();
        AppMethodBeat.o(5261);
    }
}
