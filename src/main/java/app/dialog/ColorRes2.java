/*
 * Republishes color resource ids from the app's R under the ui kit's names, so kit code refers to
 * these constants instead of R directly.
 */
package app.dialog;

import com.velbevio.penta.R;

/**
 * Colours of the ui kit, taken from R.
 */
public final class ColorRes2 {
    /**
     * Each value is a resource id for getColor or an id-taking setter, not an ARGB value; passing
     * it to setBackgroundColor would paint the id's bits as a colour.
     */
    public static final int itemBackground = R.color.itemBackground;
    public static final int avatar_border_default = R.color.avatar_border_default;
    public static final int cancelStroke = R.color.cancelStroke;
    public static final int channel_top_bg_color = R.color.channel_top_bg_color;
    public static final int confirmSolid = R.color.confirmSolid;
    public static final int containerSolid = R.color.containerSolid;
    public static final int gender_bg_0 = R.color.gender_bg_0;
    public static final int gender_bg_1 = R.color.gender_bg_1;
    public static final int gender_text_0 = R.color.gender_text_0;
    public static final int gender_text_1 = R.color.gender_text_1;
    public static final int no_more_data_text = R.color.no_more_data_text;
    public static final int online_dot_color = R.color.online_dot_color;
    public static final int textColor = R.color.textColor;
}
