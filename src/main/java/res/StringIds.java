package res;

/** Strings of the chat room's top bar. */
public final class StringIds {
    public static final int onlineCountFormat = R.string.chatroom_onlineCountFormat;
    public static final int recordingRoomChannelName = R.string.chatroom_recordingRoomChannelName;
}
