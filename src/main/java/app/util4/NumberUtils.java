package app.util4;

/**
 * Number parsing helpers.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Parses a decimal int; null, blank or malformed text gives 0.
     */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
