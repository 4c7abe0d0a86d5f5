package res;

/**
 * Layouts of the help and profile screens and of the chat room widgets, taken from R.
 */
public final class LayoutIds {
    public static final int activityEditUserInfo = R.layout.activity_edit_user_info;
    public static final int activityHelpFeedback = R.layout.activity_help_feedback;
    public static final int ADMIN_TAG = R.layout.pt_chatroom_item_admin_tag;
    public static final int chatRoomTopFragment = R.layout.chatroom_top_fragment;
}
