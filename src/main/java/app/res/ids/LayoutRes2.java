/*
 * Layout ids of the chat room screens: message items and lists, the input and emoji panels,
 * dialogs, comment and praise views, and two album photo items. Nearly all of them point at the
 * app R class's chatroom_ layouts. The constants mix camel case, snake case and one upper-case
 * name, each kept as it stands.
 */
package app.res.ids;

import com.velbevio.penta.R;

/** Layouts of the chat room screens. */
public final class LayoutRes2 {
    /**
     * The bottom input view, the input panel and the emoji panel are three separate layouts, each
     * with its own id.
     */
    public static final int bottomInputView = R.layout.chatroom_bottom_input_view;
    public static final int chatMessageDetail = R.layout.chatroom_chat_message_detail;
    public static final int chatRoomBottomLayout = R.layout.chatroom_chat_room_bottom_layout;
    public static final int chatRoomVpFragment = R.layout.chatroom_chat_room_vp_fragment;
    /**
     * Dialog layouts appear here and further down: reply comment, subscribe success and wiki
     * disclaimer, then the praise dialog and the share dialog.
     */
    public static final int dialogReplyComment = R.layout.chatroom_dialog_reply_comment;
    public static final int dialog_subscribe_succ = R.layout.chatroom_dialog_subscribe_succ;
    public static final int dialog_wiki_disclaimer = R.layout.chatroom_dialog_wiki_disclaimer;
    public static final int emojiPanelLayout = R.layout.chatroom_emoji_panel_layout;
    public static final int fragmentHighlightList = R.layout.chatroom_fragment_highlight_list;
    public static final int h5Error = R.layout.chatroom_h5_error;
    public static final int inputPanelLayout = R.layout.chatroom_input_panel_layout;
    public static final int itemClassifyIcon = R.layout.chatroom_item_classify_icon;
    public static final int itemClassifyTitle = R.layout.chatroom_item_classify_title;
    public static final int item_album_pic = R.layout.chatroom_item_album_pic;
    public static final int item_chat_welcome = R.layout.chatroom_item_chat_welcome;
    public static final int layoutComment = R.layout.chatroom_layout_comment;
    public static final int layoutCommonMsg = R.layout.chatroom_layout_common_msg;
    public static final int layoutEmpty = R.layout.chatroom_layout_empty;
    public static final int layoutFooter = R.layout.chatroom_layout_footer;
    public static final int layoutPlaceholder = R.layout.chatroom_layout_placeholder;
    public static final int layoutPraiseTab = R.layout.chatroom_layout_praise_tab;
    public static final int layoutPublish = R.layout.chatroom_layout_publish;
    public static final int listFooter = R.layout.chatroom_list_footer;
    /**
     * noopMsgItem and noopRecordItem are item layouts distinct from textMsgItem below.
     */
    public static final int noopMsgItem = R.layout.chatroom_noop_msg_item;
    public static final int noopRecordItem = R.layout.chatroom_noop_record_item;
    public static final int popupTipLayout = R.layout.chatroom_popup_tip_layout;
    public static final int ptChatTitleView = R.layout.chatroom_pt_chat_title_view;
    /**
     * The praise dialog and its tab item layout; the tab divider colour is
     * ColorIds.pt_chatroom_praise_tab_divider.
     */
    public static final int pt_chatroom_detail_praise_dialog = R.layout.chatroom_pt_chatroom_detail_praise_dialog;
    public static final int pt_chatroom_detail_praise_dialog_item_tab = R.layout.chatroom_pt_chatroom_detail_praise_dialog_item_tab;
    public static final int shareDialog = R.layout.chatroom_share_dialog;
    public static final int strategyDetail = R.layout.chatroom_strategy_detail;
    public static final int textMsgItem = R.layout.chatroom_text_msg_item;
    /**
     * photoAdd and photoItem come from the album's layouts, not from the chatroom_ set.
     */
    public static final int photoAdd = R.layout.album_photo_add_item;
    public static final int photoItem = R.layout.album_photo_item;
    /**
     * The one upper-case constant; its resource is chatroom_item_detail_comment, while
     * chatMessageDetail points at a different layout.
     */
    public static final int LAYOUT_CHAT_MESSAGE_DETAIL_COMMENT = R.layout.chatroom_item_detail_comment;
    /**
     * Resolves to chatroom_fragment_message, a layout separate from chatRoomVpFragment.
     */
    public static final int fragmentChatMessage = R.layout.chatroom_fragment_message;
}
