/*
 * Walks a PNG byte stream chunk by chunk after checking the eight-byte PNG signature. readChunk
 * reads each chunk's length and type, picks a Chunk subclass by type, lets it parse its body, then
 * consumes the trailing CRC so the reader sits at the next chunk. isApng stops at the first
 * animation-control chunk. readChunks collects every chunk until no bytes remain.
 */
package apng;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.animation.io.Reader;

import io.binary.BinaryDataReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * APNG（Animated Portable Network Graphics）动图解码。
 */
public class ApngParser {

    public static boolean isApng(Reader inputReader) {
        AppMethodBeat.i(5236);
        BinaryDataReader reader = null;
        // Reuses the caller's reader when it is already a BinaryDataReader; otherwise it wraps it.
        if (inputReader instanceof BinaryDataReader) {
            reader = (BinaryDataReader) inputReader;
        } else {
            reader = new BinaryDataReader(inputReader);
        }

        try {
            if (!reader.matchesTag("\u0089PNG") || !reader.matchesTag("\r\n\u001a\n")) {
                ApngFormatException exception = new ApngFormatException();
                throw exception;
            }

            // Returns true as soon as an acTL chunk appears. A PNG that reaches the end without
            // one yields false.
            while (reader.available() > 0) {
                Chunk c = readChunk(reader);
                if (c instanceof AnimationControlChunk) {
                    AppMethodBeat.o(5236);
                    return true;
                }
            }

        } catch (IOException e) {
            // A signature mismatch only means the data is not APNG, so just other I/O errors are
            // printed.
            if (!(e instanceof ApngFormatException)) {
                e.printStackTrace();
            }
            //not apng
        }
        AppMethodBeat.o(5236);
        return false;
    }

    public static List<Chunk> readChunks(BinaryDataReader reader) throws IOException {
        AppMethodBeat.i(5238);
        // Unlike isApng, a bad signature here propagates as ApngFormatException.
        if (!reader.matchesTag("\u0089PNG") || !reader.matchesTag("\r\n\u001a\n")) {
            ApngFormatException exception = new ApngFormatException();
            AppMethodBeat.o(5238);
            throw exception;
        }

        List<Chunk> chunks = new ArrayList<>();
        while (reader.available() > 0) {
            Chunk c = readChunk(reader);
            chunks.add(c);
        }
        AppMethodBeat.o(5238);
        return chunks;
    }

    public static Chunk readChunk(BinaryDataReader reader) throws IOException {
        AppMethodBeat.i(5241);
        int startPos = reader.position();
        int length = reader.readIntBE();
        // The type is read little-endian so its first character lands in the low byte, matching
        // fourCcToInt. The bytes "IDAT", for example, compare equal to IDAT_TYPE.
        int type = reader.readIntLE();

        Chunk ret = null;
        if (type == AnimationControlChunk.ACTL_TYPE) {
            ret = new AnimationControlChunk();
        } else if (type == FrameControlChunk.FCTL_TYPE) {
            ret = new FrameControlChunk();
        } else if (type == FrameDataChunk.FDAT_TYPE) {
            ret = new FrameDataChunk();
        } else if (type == ImageDataChunk.IDAT_TYPE) {
            ret = new ImageDataChunk();
        } else if (type == ImageEndChunk.IEND_TYPE) {
            ret = new ImageEndChunk();
        } else if (type == HeaderChunk.IHDR_TYPE) {
            ret = new HeaderChunk();
        } else {
            ret = new Chunk();
        }
        // The recorded position is the offset of the length field, taken before anything of the
        // chunk is read.
        ret.position = startPos;
        ret.length = length;
        ret.parse(reader);

        // The CRC is read only to advance past it; it is not checked.
        int crc = reader.readIntBE();
        AppMethodBeat.o(5241);
        return ret;
    }

    /**
     * Extends IOException so it travels through the same throws clauses, while isApng can still
     * tell it apart from real read errors.
     */
    public static class ApngFormatException extends IOException {
        public ApngFormatException() {
            super("APNG Format error");
        }
    }

}
