package app.res;

/** View ids of the community channel list rows. */
public final class ChatViewIds {
    public static final int classifyName = R.id.chat_classify_name;
    public static final int classifyLayout = R.id.chat_classify_layout;
    public static final int memberGroupName = R.id.member_group_name;
    public static final int memberAvatar = R.id.member_avatar;
    public static final int memberNickname = R.id.member_nickname;
    public static final int memberOnline = R.id.member_online;
}
