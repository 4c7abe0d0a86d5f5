package res;

/**
 * View ids of the notification, invite and setting screens, taken from R.
 */
public final class ResIds {
    public static final int btnRetry = R.id.btnRetry;
    public static final int cellSystemMessageSetting = R.id.cellSystemMessageSetting;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int itvSave = R.id.itvSave;
    public static final int itvShare = R.id.itvShare;
    public static final int toolbar = R.id.toolbar;
    public static final int tvTips = R.id.tvTips;
}
