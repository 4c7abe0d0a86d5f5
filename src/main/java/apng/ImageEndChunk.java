/*
 * Marker type for IEND; its whole body is skipped by parse.
 */
package apng;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ImageEndChunk extends Chunk {
    public static final int IEND_TYPE;

    static {
        AppMethodBeat.i(5267);
        IEND_TYPE = Chunk.fourCcToInt("IEND");
        AppMethodBeat.o(5267);
    }

    public ImageEndChunk() {
    }
}
