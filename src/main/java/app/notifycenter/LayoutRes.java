package app.notifycenter;

import com.velbevio.penta.R;

/**
 * Layout of the official-message list's marker row.
 */
public final class LayoutRes {
    public static final int NOTIFICATION_LIST_OFFICIAL_ITEM2 = R.layout.notification_list_official_item2;
}
