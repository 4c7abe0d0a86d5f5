/*
 * Two attribute resource ids kept as fixed integer literals.
 */
package app.res;

public final class AttrIds {
    public static final int attr_first = 0x7f040017;
    public static final int attr_first_second = 0x7f040131;
}
