package app.res;

/**
 * This is a compile-time constant, inlined into callers. Changing it means recompiling every use.
 */
public final class ColorIds {
    public static final int color_first = 0x7f0603c1;
}
