package app.res;

/** View ids of the community channel list rows. */
public final class ChatViewIds {
    public static final int classifyName = R.id.chat_classify_name;
    public static final int classifyLayout = R.id.chat_classify_layout;
}
