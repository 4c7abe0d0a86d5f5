/*
 * Holds one int constant named as a style resource id.
 */
package app.res3;

public final class AppResIds {

    public static final int STYLE_ID = 2131820821;
}
