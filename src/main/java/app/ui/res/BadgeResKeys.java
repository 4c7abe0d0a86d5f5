/*
 * Holds the R.string ids of the account, settings and password screens. Each field is named after
 * its resource without the ui_res_ prefix, so avatarUploadFailed reads ui_res_avatarUploadFailed.
 * A new string needs both a resource and a field with matching names. The ids are generated by the
 * resource build and may differ between builds, so they are resolved to text at run time and never
 * stored.
 */
package app.ui.res;

import com.velbevio.penta.R;

/**
 * Strings of the account screens, taken from R.
 */
public final class BadgeResKeys {
    /**
     * The fields are kept in alphabetical order of name rather than grouped by screen, so a new
     * field goes in its sorted place.
     */
    public static final int avatarUploadFailed = R.string.ui_res_avatarUploadFailed;
    public static final int badgeLabel = R.string.ui_res_badgeLabel;
    public static final int cacheCalculating = R.string.ui_res_cacheCalculating;
    public static final int cancel = R.string.ui_res_cancel;
    public static final int changePasswordSuccess = R.string.ui_res_changePasswordSuccess;
    public static final int changePasswordTitle = R.string.ui_res_changePasswordTitle;
    public static final int clearCacheConfirm = R.string.ui_res_clearCacheConfirm;
    public static final int clearing = R.string.ui_res_clearing;
    public static final int commonSubtitle = R.string.ui_res_commonSubtitle;
    public static final int confirm = R.string.ui_res_confirm;
    public static final int confirmLogout = R.string.ui_res_confirmLogout;
    /**
     * confirmPasswordHint, newPasswordHint, passwordNotMatch and passwordSameAsOld are all
     * password form texts, even though the sorted order spreads them apart.
     */
    public static final int confirmPasswordHint = R.string.ui_res_confirmPasswordHint;
    public static final int deniedSubtitle = R.string.ui_res_deniedSubtitle;
    public static final int editProfileTitle = R.string.ui_res_editProfileTitle;
    /**
     * female and male are the two gender labels, and genderNotEditable and genderTitle sit further
     * down because of the sorted order.
     */
    public static final int female = R.string.ui_res_female;
    public static final int forgetPassword = R.string.ui_res_forgetPassword;
    public static final int genderNotEditable = R.string.ui_res_genderNotEditable;
    public static final int genderTitle = R.string.ui_res_genderTitle;
    public static final int grantedSubtitle = R.string.ui_res_grantedSubtitle;
    public static final int helpFeedbackTitle = R.string.ui_res_helpFeedbackTitle;
    public static final int logoutConfirm = R.string.ui_res_logoutConfirm;
    public static final int male = R.string.ui_res_male;
    public static final int newPasswordHint = R.string.ui_res_newPasswordHint;
    public static final int openSettingsFailed = R.string.ui_res_openSettingsFailed;
    public static final int passwordNotMatch = R.string.ui_res_passwordNotMatch;
    public static final int passwordSameAsOld = R.string.ui_res_passwordSameAsOld;
    public static final int permissionSettingTitle = R.string.ui_res_permissionSettingTitle;
    public static final int pickAvatar = R.string.ui_res_pickAvatar;
    public static final int privacyTitle = R.string.ui_res_privacyTitle;
    public static final int protocolPolicyTitle = R.string.ui_res_protocolPolicyTitle;
    public static final int save = R.string.ui_res_save;
    public static final int setPasswordTitle = R.string.ui_res_setPasswordTitle;
    public static final int settingTitle = R.string.ui_res_settingTitle;
}
