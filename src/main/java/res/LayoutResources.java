package res;

/**
 * Layouts of the chat room pages.
 */
public final class LayoutResources {
    public static final int pt_chatroom_wiki_fragment = R.layout.pt_chatroom_wiki_fragment;
    public static final int chatRoomMainFragment = R.layout.chatroom_main_fragment;
}
