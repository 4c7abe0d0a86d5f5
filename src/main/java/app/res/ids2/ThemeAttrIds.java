package app.res.ids2;

/**
 * Compile-time constants are inlined, so callers need rebuilding after any change.
 */
public final class ThemeAttrIds {
  public static final int FIRST = 2130970424;
  public static final int SECOND = 2130970426;
}
