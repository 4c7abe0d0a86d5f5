/*
 * View ids of the ui kit, copied from R so each can be passed to findViewById on a view inflated
 * from one of the kit's layouts. Ids share one R namespace across layouts, so a field here does
 * not say which layout holds that view, and a lookup in a layout without it returns null. Field
 * names match the R.id names exactly, upper-case ones such as IMAGE_VIEW included.
 */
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
    /**
     * cellTitle here is a view id, while ColorDimenRes has a field of the same name holding a
     * colour id, so static imports of both clash and a mix-up compiles without error.
     */
    public static final int cellTitle = R.id.cellTitle;
    public static final int cellSubTitle = R.id.cellSubTitle;
    public static final int cellArrow = R.id.cellArrow;
    public static final int cellSwitch = R.id.cellSwitch;
    public static final int cellTopLine = R.id.cellTopLine;
    public static final int cellBottomLine = R.id.cellBottomLine;
    public static final int cellContent = R.id.cellContent;
    /**
     * These upper-case fields are ordinary R.id values like the rest; only their spelling differs.
     */
    public static final int IMAGE_VIEW = R.id.IMAGE_VIEW;
    public static final int INDICATOR = R.id.INDICATOR;
    public static final int INDICATOR_CONTAINER = R.id.INDICATOR_CONTAINER;
    public static final int ROOT_LAYOUT = R.id.ROOT_LAYOUT;
    public static final int VIEW_PAGER = R.id.VIEW_PAGER;
    /**
     * Each actionSheet id is a distinct R id, so a switch on a clicked view's id can tell the
     * sheet's button, list and title apart.
     */
    public static final int actionSheetButton = R.id.actionSheetButton;
    public static final int actionSheetList = R.id.actionSheetList;
    public static final int actionSheetTitle = R.id.actionSheetTitle;
    public static final int actionSheetTitleContainer = R.id.actionSheetTitleContainer;
    public static final int cellCloseFr = R.id.cellCloseFr;
    public static final int cellContentLl = R.id.cellContentLl;
    public static final int cellEndFr = R.id.cellEndFr;
    public static final int cellText = R.id.cellText;
    /**
     * The lux-prefixed ids here and the plain ones above come from one R.id space, so the prefix
     * has no effect on lookup.
     */
    public static final int luxEditText = R.id.luxEditText;
    public static final int luxMenuDialogHeaderLeftIcon = R.id.luxMenuDialogHeaderLeftIcon;
    public static final int luxMenuDialogHeaderRightIcon = R.id.luxMenuDialogHeaderRightIcon;
    public static final int luxMenuDialogHeaderSubTitle = R.id.luxMenuDialogHeaderSubTitle;
    public static final int luxMenuDialogHeaderTitle = R.id.luxMenuDialogHeaderTitle;
    public static final int luxTextNum = R.id.luxTextNum;
    public static final int luxTextRightImg = R.id.luxTextRightImg;
    public static final int menuDialogContent = R.id.menuDialogContent;
    public static final int menuDialogHeader = R.id.menuDialogHeader;
    public static final int menuDialogTagGroup = R.id.menuDialogTagGroup;
    public static final int tagButton = R.id.tagButton;
    public static final int tagContainer = R.id.tagContainer;
    public static final int expandContent = R.id.expandContent;
    public static final int expandClose = R.id.expandClose;
    public static final int actionSheetItemText = R.id.actionSheetItemText;
    public static final int actionSheetItemDivider = R.id.actionSheetItemDivider;
}
