/*
 * View ids from R under their R names: the settings screen's cells, loading text and logout
 * button, then the channel list and the chat room link card's views.
 */
package res;

/**
 * View ids of the settings screen, taken from R.
 */
public final class IdRes {
    public static final int clearCacheCell = R.id.clearCacheCell;
    public static final int loadingText = R.id.loadingText;
    public static final int logoutButton = R.id.logoutButton;
    public static final int messageNotifyCell = R.id.messageNotifyCell;
    public static final int netExamCell = R.id.netExamCell;
    public static final int privacyCell = R.id.privacyCell;
    public static final int securityCell = R.id.securityCell;
    /**
     * rvChannel and the pt_chatroom_link_* ids below belong to chat room views, not to the
     * settings screen.
     */
    public static final int rvChannel = R.id.rvChannel;
    public static final int pt_chatroom_link_iv_from = R.id.pt_chatroom_link_iv_from;
    public static final int pt_chatroom_link_iv_img = R.id.pt_chatroom_link_iv_img;
    public static final int pt_chatroom_link_iv_img_big = R.id.pt_chatroom_link_iv_img_big;
    public static final int pt_chatroom_link_iv_img_big_play = R.id.pt_chatroom_link_iv_img_big_play;
    public static final int pt_chatroom_link_msg_play = R.id.pt_chatroom_link_msg_play;
    public static final int pt_chatroom_link_tv_content = R.id.pt_chatroom_link_tv_content;
    public static final int pt_chatroom_link_tv_from = R.id.pt_chatroom_link_tv_from;
    public static final int pt_chatroom_link_tv_title = R.id.pt_chatroom_link_tv_title;
}
