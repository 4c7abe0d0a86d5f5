/*
 * Marker type for IDAT; its whole body is skipped by parse.
 */
package apng;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ImageDataChunk extends Chunk {
    public static final int IDAT_TYPE;

    static {
        AppMethodBeat.i(5265);
        IDAT_TYPE = Chunk.fourCcToInt("IDAT");
        AppMethodBeat.o(5265);
    }

    public ImageDataChunk() {
    }
}
