/*
 * Gives the layout ids of the official-message screens short names: the row patterns, the message
 * and info items, and the fragment, header, footer and activity layouts.
 */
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
    public static final int fragmentLayout = R.layout.notification_fragment_official_message;
    public static final int headerLayout = R.layout.notification_official_header;
    public static final int footerLayout = R.layout.notification_official_footer;
    public static final int activityLayout = R.layout.notification_activity_official_message;
}
