package res;

/**
 * Layouts of the chat room widgets.
 */
public final class LayoutIds {
    public static final int ADMIN_TAG = R.layout.pt_chatroom_item_admin_tag;
}
