package res;

import com.velbevio.penta.R;

/** Item layouts of the community lists. */
public final class Constants {
    public static final int community_notice_setting_items = R.layout.community_notice_setting_items;
}
