/*
 * Holds the R.id values that the shell's activities and dialogs pass to findViewById; each field
 * reads the id of the same name, and a lookup gives null when the inflated layout lacks that id.
 */
package app.theme2;

import com.velbevio.penta.R;

/**
 * Id resources of the app shell.
 */
public class ResId {
    public static final int container = R.id.container;
    public static final int scrollViewHeight = R.id.scrollViewHeight;
    public static final int agreeButton = R.id.agreeButton;
    public static final int messageText = R.id.messageText;
    public static final int disagreeButton = R.id.disagreeButton;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvContent = R.id.tvContent;
    public static final int activityImage = R.id.activityImage;
    public static final int activityClose = R.id.activityClose;
    /**
     * The snake_case ids such as tv_title are separate from camelCase ones such as tvTitle, so
     * swapping them finds a different view or none.
     */
    public static final int dialog_root = R.id.dialog_root;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int btn_agree = R.id.btn_agree;
    public static final int progress_bar = R.id.progress_bar;
    public static final int web_view = R.id.web_view;
}
