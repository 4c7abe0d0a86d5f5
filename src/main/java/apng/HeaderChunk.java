/*
 * Header chunk exposing image width, height and the five trailing header bytes.
 */
package apng;

import com.bx.calmelor.trace.core.AppMethodBeat;

import io.binary.BinaryDataReader;

import java.io.IOException;

public class HeaderChunk extends Chunk {
    public static final int IHDR_TYPE;

    static {
        AppMethodBeat.i(5270);
        IHDR_TYPE = fourCcToInt("IHDR");
        AppMethodBeat.o(5270);
    }

    public int width;
    public int height;
    public byte[] headerBytes;//bit_depth/color_type/compression_method/filter_method/interlace_method

    public HeaderChunk() {
        super();
        AppMethodBeat.i(5268);
        // Allocated once per chunk so readBody can fill it in place.
        headerBytes = new byte[5];
        AppMethodBeat.o(5268);
    }

    @Override
    public void readBody(BinaryDataReader reader) throws IOException {
        AppMethodBeat.i(5269);
        // Reads 4 + 4 + 5 = 13 bytes in total. If the declared length is larger, parse skips the
        // rest.
        this.width = reader.readIntBE();
        this.height = reader.readIntBE();
        reader.read(headerBytes, 0, headerBytes.length);
        AppMethodBeat.o(5269);
    }
}
