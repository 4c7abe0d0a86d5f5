/*
 * Gives short names to view ids in the registration info view and the slide verification dialog.
 * Each gender has a view, itv and tv id, and the avatar frame has an image with add and upload
 * labels. The switch has a background view and a selected view.
 */
package res.ids;

import res.R;

/**
 * Resource ids that the login widgets use.
 */
public final class IdRes2 {
    public static final int captchaView = R.id.captcha_view;
    public static final int viewMale = R.id.reg_viewMale;
    public static final int viewFemale = R.id.reg_viewFemale;
    public static final int itvMale = R.id.reg_itvMale;
    public static final int itvFemale = R.id.reg_itvFemale;
    public static final int tvMale = R.id.reg_tvMale;
    public static final int tvFemale = R.id.reg_tvFemale;
    public static final int avatarFl = R.id.reg_avatarFl;
    public static final int ivAvatar = R.id.reg_ivAvatar;
    public static final int tvAdd = R.id.reg_tvAdd;
    public static final int tvUpload = R.id.reg_tvUpload;
    public static final int viewSwitchBg = R.id.reg_viewSwitchBg;
    public static final int viewSwitchSelected = R.id.reg_viewSwitchSelected;
}
