/*
 * Holds one fixed int constant, resId, and nothing else.
 */
package app.dialog;

public final class FloatConvertKt {

    public final static int resId = 2131296262;
}
