/*
 * Base chunk that knows its start offset and declared body length. parse runs readBody, then skips
 * any unread body bytes so the reader ends just before the CRC.
 */
package apng;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import io.binary.BinaryDataReader;

import java.io.IOException;

public class Chunk {
    public int position;
    public int length;

    public Chunk() {
    }

    /**
     * Packs the low byte of each character, first character lowest. For "IEND", 'I' (0x49) fills
     * bits 0 to 7 and 'D' fills bits 24 to 31. Null, empty or wrong-length input returns a fixed
     * sentinel.
     */
    public static int fourCcToInt(String fourCc) {
        AppMethodBeat.i(5257);
        if (TextUtils.isEmpty(fourCc) || fourCc.length() != 4) {
            AppMethodBeat.o(5257);
            return -1159790593;
        }
        AppMethodBeat.o(5257);
        return (fourCc.charAt(0) & 255) | ((fourCc.charAt(1) & 255) << 8) | ((fourCc.charAt(2) & 255) << 16) | ((fourCc.charAt(3) & 255) << 24);
    }

    public void parse(BinaryDataReader reader) throws IOException {
        AppMethodBeat.i(5258);
        int available = reader.available();

        readBody(reader);
        // Bytes consumed are measured as the drop in available(). An overrun is only logged, not
        // corrected.
        int read = available - reader.available();

        if (read > length) {
            System.out.println("Out of chunk area");
        } else if (read < length) {
            int skipSize = length - read;
            reader.skip(skipSize);
        }
        AppMethodBeat.o(5258);
    }

    /**
     * The default body reader consumes nothing, so parse skips the whole body.
     */
    public void readBody(BinaryDataReader reader) throws IOException {
    }
}
