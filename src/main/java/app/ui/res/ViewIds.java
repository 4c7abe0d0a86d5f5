/*
 * Holds the R.id values that the user screens look up with findViewById; each field shares its
 * name with the id. A lookup returns null when the inflated layout doesn't declare the id, so a
 * constant here doesn't mean the view exists in every screen.
 */
package app.ui.res;

import com.velbevio.penta.R;

/**
 * View ids of the user screens, taken from R.
 */
public final class ViewIds {
    /**
     * The fields are kept in alphabetical order like the other resource holders, so a new id goes
     * in its sorted place.
     */
    public static final int btnCopyResult = R.id.btnCopyResult;
    public static final int btnInvite = R.id.btnInvite;
    public static final int btnStartDiagnose = R.id.btnStartDiagnose;
    public static final int cellAbout = R.id.cellAbout;
    public static final int cellAgreement = R.id.cellAgreement;
    public static final int cellHelpFeedback = R.id.cellHelpFeedback;
    public static final int cellSetting = R.id.cellSetting;
    public static final int complainGuideCell = R.id.complainGuideCell;
    public static final int genderAgeView = R.id.genderAgeView;
    public static final int ivAvatar = R.id.ivAvatar;
    public static final int mineToolbar = R.id.mineToolbar;
    public static final int permissionCell = R.id.permissionCell;
    public static final int privacyProtocolCell = R.id.privacyProtocolCell;
    public static final int progressView = R.id.progressView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int stateLayout = R.id.stateLayout;
    public static final int tvAvatarInReview = R.id.tvAvatarInReview;
    public static final int tvDiagnoseResult = R.id.tvDiagnoseResult;
    public static final int tvNickName = R.id.tvNickName;
    public static final int tvShowNumber = R.id.tvShowNumber;
    public static final int userProtocolCell = R.id.userProtocolCell;
}
