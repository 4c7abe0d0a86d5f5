package theme;

/** Colours of the debug tools' JSON viewer. */
public final class ThemeColors {
    /** Colour of a member's value. */
    public static int valueTextColor = 0xFF1E7B34;
}
