/*
 * Colour resource ids of the chat room screens, kept as int constants. Every value except the last
 * comes from the app R class's chatroom_ colours, and each constant is named after the part of the
 * resource name that follows that prefix.
 */
package app.res.ids;

import com.velbevio.penta.R;

/** Colours of the chat room screens. */
public final class ColorIds {
    /**
     * The screen background and the window background are separate ids: backgroundColor here and
     * windowBackground further down.
     */
    public static final int backgroundColor = R.color.chatroom_backgroundColor;
    public static final int chatContentText = R.color.chatroom_chatContentText;
    public static final int checkNum = R.color.chatroom_checkNum;
    public static final int colorBarBg = R.color.chatroom_colorBarBg;
    public static final int colorChannelBg = R.color.chatroom_colorChannelBg;
    public static final int colorChannelStroke = R.color.chatroom_colorChannelStroke;
    public static final int colorDivider = R.color.chatroom_colorDivider;
    public static final int colorInputBg = R.color.chatroom_colorInputBg;
    /**
     * confirm_background and the delete_ constants keep the underscore spelling of their resource
     * names, unlike the camel-case names around them.
     */
    public static final int confirm_background = R.color.chatroom_confirm_background;
    public static final int deleteGradientTop = R.color.chatroom_deleteGradientTop;
    public static final int delete_solid = R.color.chatroom_delete_solid;
    public static final int delete_stroke = R.color.chatroom_delete_stroke;
    public static final int dialog_background = R.color.chatroom_dialog_background;
    public static final int emotionGradientTop = R.color.chatroom_emotionGradientTop;
    public static final int externalLink = R.color.chatroom_externalLink;
    public static final int highlight_text = R.color.chatroom_highlight_text;
    public static final int linkColor = R.color.chatroom_linkColor;
    /**
     * navNormal and navSelected pair the unselected and selected colours.
     */
    public static final int navNormal = R.color.chatroom_navNormal;
    public static final int navSelected = R.color.chatroom_navSelected;
    /**
     * nextStepDisabled and nextStepEnabled pair the two states of the next-step colour.
     */
    public static final int nextStepDisabled = R.color.chatroom_nextStepDisabled;
    public static final int nextStepEnabled = R.color.chatroom_nextStepEnabled;
    public static final int nickname = R.color.chatroom_nickname;
    /**
     * This name repeats the resource suffix in full, including its own pt_chatroom_ part.
     */
    public static final int pt_chatroom_praise_tab_divider = R.color.chatroom_pt_chatroom_praise_tab_divider;
    public static final int sendIconColor = R.color.chatroom_sendIconColor;
    public static final int sendTextColor = R.color.chatroom_sendTextColor;
    public static final int strokeColor = R.color.chatroom_strokeColor;
    public static final int subscribeBackground = R.color.chatroom_subscribeBackground;
    public static final int suffixText = R.color.chatroom_suffixText;
    public static final int textColor = R.color.chatroom_textColor;
    public static final int textColorUnavailable = R.color.chatroom_textColorUnavailable;
    public static final int theme = R.color.chatroom_theme;
    public static final int topBarBackground = R.color.chatroom_topBarBackground;
    public static final int windowBackground = R.color.chatroom_windowBackground;
    /**
     * The only id here outside the chatroom_ set: it points at the album's photo delete background
     * colour.
     */
    public static final int solidColor = R.color.album_photo_delete_background;
}
