package app.indicator;

import com.velbevio.penta.R;

/**
 * Text sizes of the menu dialog, taken from R.
 */
public final class DimenRes {
    public static final int titleTextSize = R.dimen.lux_menu_title_text_size;
    public static final int subTitleTextSize = R.dimen.lux_menu_sub_title_text_size;
    public static final int tagTextSize = R.dimen.lux_menu_tag_text_size;
}
