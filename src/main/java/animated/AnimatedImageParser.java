package animated;

import com.velvatra.animation.io.Reader;

import java.io.IOException;

import io.binary.BinaryDataReader;

/**
 * Tells an animated WebP: a RIFF "WEBP" file whose first chunk is VP8X with the animation flag.
 */
public class AnimatedImageParser {

    public static boolean isAnimatedImage(Reader inputReader) {
        BinaryDataReader reader = inputReader instanceof BinaryDataReader
                ? (BinaryDataReader) inputReader : new BinaryDataReader(inputReader);
        try {
            if (!reader.matchesTag("RIFF")) {
                return false;
            }
            reader.skip(4);
            if (!reader.matchesTag("WEBP") || !reader.matchesTag("VP8X")) {
                return false;
            }
            reader.skip(4);
            // Flags byte of VP8X: 0x02 marks an animation.
            return (reader.peek() & 0x02) != 0;
        } catch (IOException e) {
            return false;
        }
    }
}
