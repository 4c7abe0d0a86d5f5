package app.res;

/** Colour ids of the community channel list rows. */
public final class ColorRes2 {
    public static final int selectedBackgroundColor = R.color.chat_classify_selected_bg;
    public static final int selectedTextColor = R.color.app_list_selected_text;
    public static final int normalTextColor = R.color.app_list_normal_text;
}
