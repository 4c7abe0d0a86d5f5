package res;

/**
 * Layouts of the chat room pages.
 */
public final class LayoutResources {
    public static final int pt_chatroom_wiki_fragment = R.layout.pt_chatroom_wiki_fragment;
}
