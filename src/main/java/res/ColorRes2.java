/*
 * Colour ids from R under local names for the album toolbar, bottom bar and theme, the editor's
 * paint palette and toolbar, and the community blacklist and interaction items.
 */
package res;

/**
 * Colour ids of the album screens and the image editor.
 */
public final class ColorRes2 {
    public static final int defaultToolbarColor = R.color.album_toolbar;
    public static final int defaultBottomBarColor = R.color.album_bottom_bar;
    public static final int defaultThemeColor = R.color.album_theme;
    /**
     * Same resource as ColorRes.check_num_text, album_check_num.
     */
    public static final int defaultCheckNumColor = R.color.album_check_num;
    /**
     * paint_default and paletteColor3 both resolve to album_paint_red, so the default brush
     * matches the third palette entry.
     */
    public static final int paint_default = R.color.album_paint_red;
    /**
     * accent is the yellow paint colour, not an album theme colour.
     */
    public static final int accent = R.color.album_paint_yellow;
    /**
     * There is no paletteColor2; the numbering goes from 1 straight to 3.
     */
    public static final int paletteColor1 = R.color.album_paint_white;
    public static final int paletteColor3 = R.color.album_paint_red;
    public static final int paletteColor4 = R.color.album_paint_green;
    public static final int paletteColor5 = R.color.album_paint_blue;
    public static final int paletteColor6 = R.color.album_paint_black;
    public static final int strokeUnselected = R.color.album_stroke_unselected;
    public static final int textDisabled = R.color.album_paint_text_disabled;
    public static final int toolbarBackground = R.color.album_paint_toolbar_background;
    public static final int black_member_action_bg = R.color.black_member_action_bg;
    public static final int black_member_online = R.color.black_member_online;
    public static final int deletedMessageText = R.color.interactive_deletedMessageText;
    public static final int messageText = R.color.interactive_messageText;
    public static final int itemBackground = R.color.interactive_itemBackground;
    public static final int placeholderHighlight = R.color.interactive_placeholderHighlight;
}
