/*
 * String ids from R for the album screens.
 */
package res;

/**
 * Texts of the album screens.
 */
public final class PreviewStrings {
    public static final int max_select_tip = R.string.album_max_select_tip;
    /**
     * BACK_ICON and back_icon resolve to the same string, font_icon_back, under two names.
     */
    public static final int BACK_ICON = R.string.font_icon_back;
    public static final int COUNT_FORMAT = R.string.picker_confirm_count;
    public static final int back_icon = R.string.font_icon_back;
    public static final int counter_format = R.string.album_counter_format;
}
