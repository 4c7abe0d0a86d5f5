package app.indicator;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (id), taken from R.
 */
public final class ViewIds {
    public static final int iconFont = R.id.iconFont;
    public static final int loadingIcon = R.id.loadingIcon;
    public static final int messageText = R.id.messageText;
    public static final int state_layout = R.id.state_layout;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarBadge = R.id.toolbarBadge;
    public static final int toolbarContent = R.id.toolbarContent;
    public static final int toolbarDivider = R.id.toolbarDivider;
    public static final int toolbarIconFont = R.id.toolbarIconFont;
    public static final int toolbarItemContainer = R.id.toolbarItemContainer;
    public static final int toolbarLeftTabs = R.id.toolbarLeftTabs;
    public static final int toolbarRightTabs = R.id.toolbarRightTabs;
    public static final int toolbarTabLayout = R.id.toolbarTabLayout;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int buttonContainer = R.id.buttonContainer;
    public static final int cancelButton = R.id.cancelButton;
    public static final int closeIcon = R.id.closeIcon;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contentContainer = R.id.contentContainer;
    public static final int contentImage = R.id.contentImage;
    public static final int rootContainer = R.id.rootContainer;
    public static final int titleText = R.id.titleText;
}
