package res;

/** Strings of the chat room's top bar and the web page's "more" panel. */
public final class StringIds {
    public static final int onlineCountFormat = R.string.chatroom_onlineCountFormat;
    public static final int recordingRoomChannelName = R.string.chatroom_recordingRoomChannelName;
    public static final int copyLinkText = R.string.chatroom_copyLinkText;
    public static final int refreshText = R.string.chatroom_refreshText;
    public static final int openInExplorerText = R.string.chatroom_openInExplorerText;
    public static final int linkCopiedText = R.string.chatroom_linkCopiedText;
}
