/*
 * Gives short names to the slide verification dialog's background and to the default, male and
 * female avatar drawables.
 */
package res.ids;

import res.R;

/**
 * Resource ids that the login widgets use.
 */
public final class DrawableRes2 {
    public static final int dialogBackground = R.drawable.login_slide_dialog_bg;
    public static final int avatarDefault = R.drawable.login_avatar_default;
    public static final int avatarMale = R.drawable.login_avatar_male;
    public static final int avatarFemale = R.drawable.login_avatar_female;
}
