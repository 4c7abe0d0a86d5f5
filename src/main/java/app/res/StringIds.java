/*
 * String resource ids: three fixed literals, and a scan hint read from the R class so it follows
 * that resource's id.
 */
package app.res;

public final class StringIds {
    public static final int string_first = 0x7f110496;
    public static final int string_first_second = 0x7f110497;
    public static final int string_first_second_third = 0x7f1104a4;
    public static final int scanHint = com.velbevio.penta.R.string.qrcode_scan_hint;
}
