package app.util4;

/**
 * Number parsing for values that arrive as text: anything that is not an integer gives 0.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
