package app.res3;

/**
 * Layout id constants.
 */
public final class LayoutIds {

    /**
     * These are compile-time constants that callers inline, so changing a value means rebuilding
     * the callers.
     */
    public static final int ITEM_LAYOUT = 2131558632;

    // The literal 2131558633 (0x7f0c00e9) can't be pinned to a layout here: the layout type is
    // pinned at 0x7f0d by another holder's literal, so the picture preview's layout stands by name.
    public static final int HEADER_LAYOUT = com.velbevio.penta.R.layout.pt_activity_picture_preview;
}
