/*
 * Holds a zero default attribute value and a one-element styleable attribute array.
 */
package app.visibility;

public final class AttrIds {

    public static final int defaultAttr = 0;

    public static final int[] styleableAttrs = new int[] { 2130969185 };
}
