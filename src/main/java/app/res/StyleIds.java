/*
 * Two style resource ids kept as fixed integer literals.
 */
package app.res;

public final class StyleIds {
    public static final int style_first = 0x7f1200f5;
    public static final int style_first_second = 0x7f1202a1;
}
