/*
 * Colour ids from R under short names: the check icon and check number, then the refresh
 * background, QR action background, album player theme and chat room channel-selection background.
 */
package res;

/**
 * Colours of the album check mark.
 */
public final class ColorRes {
    public static final int check_icon = R.color.album_check_icon;
    public static final int check_num_text = R.color.album_check_num;
    public static final int refresh_background = R.color.refresh_background;
    public static final int qr_action_background = R.color.qr_action_background;
    public static final int player_theme = R.color.lux_album_player_theme;
    public static final int select_channel_bg = R.color.chatroom_select_channel_bg;
}
