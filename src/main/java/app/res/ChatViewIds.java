/*
 * Constants naming the view ids of the community channel list rows, read from app.res.R, which is
 * this package's R class because the file imports none.
 */
package app.res;

/** View ids of the community channel list rows. */
public final class ChatViewIds {
    public static final int classifyName = R.id.chat_classify_name;
    public static final int classifyLayout = R.id.chat_classify_layout;
    public static final int memberGroupName = R.id.member_group_name;
    public static final int memberAvatar = R.id.member_avatar;
    public static final int memberNickname = R.id.member_nickname;
    public static final int memberOnline = R.id.member_online;
    /**
     * The left and right ids come in matched sets for the two halves of the top app-list row: a
     * layout, a title and an icon on each side.
     */
    public static final int leftLayout = R.id.app_list_left;
    public static final int rightLayout = R.id.app_list_right;
    public static final int leftTitle = R.id.app_list_left_title;
    public static final int rightTitle = R.id.app_list_right_title;
    public static final int leftIcon = R.id.app_list_left_icon;
    public static final int rightIcon = R.id.app_list_right_icon;
    public static final int relationBadge = R.id.app_list_relation_badge;
    public static final int groupName = R.id.chat_group_name;
    public static final int groupArrow = R.id.chat_group_arrow;
}
