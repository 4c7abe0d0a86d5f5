/*
 * Four fixed int constants, attr1 to attr4, with consecutive values.
 */
package app.indicator;

public final class IndicatorAttrs {
    public final static int attr1 = 2130772025;
    public final static int attr2 = 2130772026;
    public final static int attr3 = 2130772027;
    public final static int attr4 = 2130772028;
}
