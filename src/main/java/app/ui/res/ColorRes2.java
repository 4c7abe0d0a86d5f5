/*
 * Holds R.color ids of the user screens in pairs: active and inactive text, enabled and disabled
 * text, and badge background with badge text.
 */
package app.ui.res;

import com.velbevio.penta.R;

/**
 * Colours of the user screens, taken from R.
 */
public final class ColorRes2 {
    public static final int activeText = R.color.ui_res_activeText;
    public static final int badgeBackground = R.color.ui_res_badgeBackground;
    public static final int badgeText = R.color.ui_res_badgeText;
    public static final int disabledText = R.color.ui_res_disabledText;
    public static final int enabledText = R.color.ui_res_enabledText;
    public static final int inactiveText = R.color.ui_res_inactiveText;
}
