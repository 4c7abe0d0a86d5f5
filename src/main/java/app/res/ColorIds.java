/*
 * Color resource ids as constants: one fixed literal, and five taken from the qrcode color entries
 * of the penta package's R class.
 */
package app.res;

public final class ColorIds {
    public static final int color_first = 0x7f0603c1;
    public static final int maskColor = com.velbevio.penta.R.color.qrcode_mask;
    public static final int resultColor = com.velbevio.penta.R.color.qrcode_result;
    public static final int resultPointColor = com.velbevio.penta.R.color.qrcode_result_point;
    public static final int frameColor = com.velbevio.penta.R.color.qrcode_frame;
    public static final int hintTextColor = com.velbevio.penta.R.color.qrcode_hint_text;
}
