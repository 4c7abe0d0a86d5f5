/*
 * Layout ids from R under short names; beyond the album grid, video cover and thumbnail item, it
 * also holds the message-notify, settings, loading, QR invite, H5 error, video player, chat room
 * and strategy layouts.
 */
package res;

/**
 * Layouts of the album screens.
 */
public final class LayoutRes {
    public static final int luxalbum_layout_album_grid = R.layout.luxalbum_layout_album_grid;
    /**
     * activity_video_cover and item_video_thumbnail drop the luxalbum_ prefix that their R names
     * carry.
     */
    public static final int activity_video_cover = R.layout.luxalbum_activity_video_cover;
    public static final int item_video_thumbnail = R.layout.luxalbum_item_video_thumbnail;
    public static final int activity_message_notify = R.layout.activity_message_notify;
    public static final int activitySetting = R.layout.activity_setting;
    public static final int dialogLoading = R.layout.dialog_loading;
    public static final int activity_invite_qr_code = R.layout.activity_invite_qr_code;
    public static final int view_h5_error = R.layout.view_h5_error;
    public static final int luxalbum_fragment_video_player = R.layout.luxalbum_fragment_video_player;
    public static final int dialog_select_channel = R.layout.chatroom_dialog_select_channel;
    public static final int emotion_title = R.layout.chatroom_emotion_title;
    public static final int emotion_line = R.layout.chatroom_emotion_line;
    public static final int emotion_layout = R.layout.chatroom_emotion_layout;
    public static final int fragment_strategy_detail = R.layout.fragment_strategy_detail;
    /** The link card, the layout that the chat room's other link view shows too. */
    public static final int pt_chat_external_link_view = R.layout.pt_external_link_view;
}
