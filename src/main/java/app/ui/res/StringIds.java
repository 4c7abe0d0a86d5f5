package app.ui.res;

import com.velbevio.penta.R;

/**
 * Dialog theme and window animation of the user dialogs, taken from R.
 */
public final class StringIds {
    public static final int buttonTextId = R.style.ui_res_buttonTextTheme;
    public static final int redPackagePopId = R.style.ui_res_redPackagePopAnimation;
}
