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
}
