package res.ids;

import res.R;

/**
 * Resource ids that the login widgets use.
 */
public final class ColorRes2 {
    public static final int avatarAddBg = R.color.login_avatar_add_bg;
    public static final int avatarUploadGradientEnd = R.color.login_avatar_upload_gradient_end;
    public static final int iconMaleSelected = R.color.login_icon_male_selected;
    public static final int iconUnselected = R.color.login_icon_unselected;
    public static final int switchBg = R.color.login_switch_bg;
    public static final int switchSelectedBg = R.color.login_switch_selected_bg;
    public static final int textSelected = R.color.login_text_selected;
    public static final int textUnselected = R.color.login_text_unselected;
    public static final int dialogPrimaryColor = R.color.login_dialog_primary;
    public static final int dialogSecondaryColor = R.color.login_dialog_secondary;
}
