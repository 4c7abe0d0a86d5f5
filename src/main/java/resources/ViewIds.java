/*
 * Gives short names to the share panel's view ids: its title, its button and button layout, the
 * user and config dividers, and the user, three-part and config lists. Then come a share item's
 * badge, name, avatar and online views.
 */
package resources;

import com.velbevio.penta.R;

/**
 * View ids of the share panel and its items, taken from R.
 */
public final class ViewIds {
    public static final int titleId = R.id.share_title;
    public static final int buttonId = R.id.share_button;
    public static final int buttonLayoutId = R.id.share_button_layout;
    public static final int userDividerId = R.id.share_user_divider;
    public static final int configDividerId = R.id.share_config_divider;
    public static final int userListId = R.id.share_user_list;
    public static final int threePartListId = R.id.share_three_part_list;
    public static final int configListId = R.id.share_config_list;
    /**
     * The ids from here down carry the share_item prefix; the ones above carry the panel's share
     * prefix.
     */
    public static final int badgeId = R.id.share_item_badge;
    public static final int nameId = R.id.share_item_name;
    public static final int avatarId = R.id.share_item_avatar;
    public static final int onlineId = R.id.share_item_online;
}
