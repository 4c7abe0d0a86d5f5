package app.notifycenter;

import com.velbevio.penta.R;

/**
 * Row layouts of the official-message list.
 */
public final class LayoutRes2 {
    public static final int itemOfficialPattern = R.layout.notification_item_official_pattern;
    public static final int itemOfficialPatternTag = R.layout.notification_item_official_pattern_tag;
    public static final int officialMessage = R.layout.notification_official_message;
    public static final int msgInfoItem = R.layout.notification_msg_info_item;
}
