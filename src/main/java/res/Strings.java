package res;

import com.velbevio.penta.R;

/** Strings of the community screens. */
public final class Strings {
    public static final int community_notice_title = R.string.community_notice_title;
}
