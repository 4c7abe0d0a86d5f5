package res;

import com.velbevio.penta.R;

/** Item layouts of the community lists. */
public final class Constants {
    public static final int community_notice_setting_items = R.layout.community_notice_setting_items;
    public static final int memberBlackListLayout = R.layout.ppt_home_activity_community_all_top_msg;
}
