package res.ids;

import res.R;

/**
 * Resource ids that the login widgets use.
 */
public final class DrawableRes2 {
    public static final int dialogBackground = R.drawable.login_slide_dialog_bg;
}
