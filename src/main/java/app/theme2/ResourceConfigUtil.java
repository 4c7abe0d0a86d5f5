package app.theme2;

import com.velbevio.penta.R;

/**
 * Icons of the share panel's channels, and the share count and status the share service reports
 * when it has none.
 */
public class ResourceConfigUtil {
    public static final int defaultValue = 0;
    public static final int wechatFriends = R.drawable.share_ic_wechat_friends;
    public static final int wechatMoment = R.drawable.share_ic_wechat_moment;
    public static final int qqFriends = R.drawable.share_ic_qq_friends;
    public static final int qqZone = R.drawable.share_ic_qq_zone;
    public static final int timeline = R.drawable.share_ic_timeline;
}
