/*
 * Gives short names to the share panel's colour resource ids: page background, title, text, panel
 * background, button and divider. Each is an id, not a colour value.
 */
package resources;

import com.velbevio.penta.R;

/**
 * Colours of the share panel, taken from R.
 */
public final class ColorRes {
    public static final int pageBackgroundRes = R.color.share_page_background;
    public static final int titleColorRes = R.color.share_title;
    public static final int textColorRes = R.color.share_text;
    public static final int backgroundColorRes = R.color.share_background;
    public static final int buttonColorRes = R.color.share_button;
    public static final int dividerColorRes = R.color.share_divider;
}
