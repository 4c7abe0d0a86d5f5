package emoji;

import com.velvatra.animation.io.Reader;

import java.io.IOException;

import io.binary.BinaryDataReader;

/**
 * Tells a GIF, the format of the animated emoji, by its signature.
 */
public class EmojiAdapter {

    public static boolean isSupported(Reader inputReader) {
        try {
            return new BinaryDataReader(inputReader).matchesTag("GIF8");
        } catch (IOException e) {
            return false;
        }
    }
}
