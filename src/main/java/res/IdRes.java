package res;

/**
 * View ids of the settings screen, taken from R.
 */
public final class IdRes {
    public static final int clearCacheCell = R.id.clearCacheCell;
    public static final int loadingText = R.id.loadingText;
    public static final int logoutButton = R.id.logoutButton;
    public static final int messageNotifyCell = R.id.messageNotifyCell;
    public static final int netExamCell = R.id.netExamCell;
    public static final int privacyCell = R.id.privacyCell;
    public static final int securityCell = R.id.securityCell;
    public static final int rvChannel = R.id.rvChannel;
}
