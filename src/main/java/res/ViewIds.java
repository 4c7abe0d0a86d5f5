package res;

/**
 * View ids of the help and profile screens, taken from R.
 */
public final class ViewIds {
    public static final int cellFeedback = R.id.cellFeedback;
    public static final int cellGender = R.id.cellGender;
    public static final int cellNickname = R.id.cellNickname;
    public static final int cellUseHelp = R.id.cellUseHelp;
    public static final int editAvatarView = R.id.editAvatarView;
}
