/*
 * Layout ids from R for the community notice list screen, the blacklisted-member item and the
 * interaction item.
 */
package res;

import com.velbevio.penta.R;

/** Layouts of the community screens. */
public final class Layouts {
    public static final int activity_community_notice_list = R.layout.activity_community_notice_list;
    public static final int pt_community_item_black_member = R.layout.pt_community_item_black_member;
    public static final int communityInteractiveItem = R.layout.pt_community_item_interactive;
}
