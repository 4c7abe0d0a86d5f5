/*
 * Re-exports view ids from R under local names for the community notice-setting items, the
 * blacklisted-member items and the interaction items.
 */
package res;

import com.velbevio.penta.R;

/** View ids of the community list items. */
public final class ChatViewIds {
    /**
     * The community_notice_item_* and pt_community_* constants keep their R names; the constants
     * from avatar on take shorter ones.
     */
    public static final int community_notice_item_arrow = R.id.community_notice_item_arrow;
    public static final int community_notice_item_rtm = R.id.community_notice_item_rtm;
    public static final int community_notice_item_ghost = R.id.community_notice_item_ghost;
    public static final int community_notice_item_all = R.id.community_notice_item_all;
    public static final int community_notice_item_divider = R.id.community_notice_item_divider;
    public static final int community_notice_item_desc = R.id.community_notice_item_desc;
    public static final int community_notice_item_name = R.id.community_notice_item_name;
    public static final int community_notice_item_switch = R.id.community_notice_item_switch;
    public static final int pt_community_iv_header = R.id.pt_community_iv_header;
    public static final int pt_community_tv_nick_name = R.id.pt_community_tv_nick_name;
    public static final int pt_community_tv_action = R.id.pt_community_tv_action;
    public static final int pt_community_black_member_item_root = R.id.pt_community_black_member_item_root;
    public static final int pt_community_black_member_iv_online = R.id.pt_community_black_member_iv_online;
    /**
     * From here on the names drop the interactive_ prefix their R ids carry, so avatar is
     * R.id.interactive_avatar and time is R.id.interactive_time; look views up by these constants,
     * not by the short name.
     */
    public static final int avatar = R.id.interactive_avatar;
    public static final int nickname = R.id.interactive_nickname;
    public static final int interactiveType = R.id.interactive_interactiveType;
    public static final int time = R.id.interactive_time;
    public static final int referText = R.id.interactive_referText;
    public static final int messageText = R.id.interactive_messageText;
    public static final int messageImage = R.id.interactive_messageImage;
    public static final int itemContainer = R.id.interactive_itemContainer;
}
