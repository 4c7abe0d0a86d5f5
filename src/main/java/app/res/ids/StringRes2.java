/*
 * String resource ids for the chat room screens: result toasts for sending, copying and saving,
 * input hints and limits, icon texts, operation type labels, tab names, and expand and collapse
 * labels. Except for the last two, each constant is named after the suffix of its chatroom_
 * resource.
 */
package app.res.ids;

import com.velbevio.penta.R;

/** Texts of the chat room screens. */
public final class StringRes2 {
    public static final int albumTitle = R.string.chatroom_albumTitle;
    /**
     * commentSendError and commentSendSuccess are the two outcomes reported after sending a
     * comment.
     */
    public static final int commentSendError = R.string.chatroom_commentSendError;
    public static final int commentSendSuccess = R.string.chatroom_commentSendSuccess;
    public static final int copySuccess = R.string.chatroom_copySuccess;
    public static final int defaultHint = R.string.chatroom_defaultHint;
    /**
     * Icon strings sit beside their text counterparts: emojiIcon beside emojiIconText, and
     * sendIcon beside sendText.
     */
    public static final int emojiIcon = R.string.chatroom_emojiIcon;
    public static final int emojiIconText = R.string.chatroom_emojiIconText;
    public static final int emptyHint = R.string.chatroom_emptyHint;
    public static final int iconDisturb = R.string.chatroom_iconDisturb;
    public static final int iconSelected = R.string.chatroom_iconSelected;
    public static final int inputEmptyToast = R.string.chatroom_inputEmptyToast;
    public static final int keyboardIcon = R.string.chatroom_keyboardIcon;
    /**
     * maxLengthToast and the two mentionLimit strings are the input-limit texts.
     */
    public static final int maxLengthToast = R.string.chatroom_maxLengthToast;
    public static final int mentionLimitReached = R.string.chatroom_mentionLimitReached;
    public static final int mentionLimitToast = R.string.chatroom_mentionLimitToast;
    public static final int newCommentTime = R.string.chatroom_newCommentTime;
    public static final int nicknameSuffix = R.string.chatroom_nicknameSuffix;
    /**
     * Labels exist for operation types 1, 2 and 4 through 7. For type 3, or any other value, only
     * operationTypeDefaultLabel is left to fall back on.
     */
    public static final int operationType1Label = R.string.chatroom_operationType1Label;
    public static final int operationType2Label = R.string.chatroom_operationType2Label;
    public static final int operationType4Label = R.string.chatroom_operationType4Label;
    public static final int operationType5Label = R.string.chatroom_operationType5Label;
    public static final int operationType6Label = R.string.chatroom_operationType6Label;
    public static final int operationType7Label = R.string.chatroom_operationType7Label;
    public static final int operationTypeDefaultLabel = R.string.chatroom_operationTypeDefaultLabel;
    public static final int replyCommentHint = R.string.chatroom_replyCommentHint;
    public static final int replyCountFormat = R.string.chatroom_replyCountFormat;
    /**
     * saveImageFailed and saveImageSuccess are the two outcomes of saving an image.
     */
    public static final int saveImageFailed = R.string.chatroom_saveImageFailed;
    public static final int saveImageSuccess = R.string.chatroom_saveImageSuccess;
    public static final int sendIcon = R.string.chatroom_sendIcon;
    public static final int sendText = R.string.chatroom_sendText;
    public static final int subscribeFirstTip = R.string.chatroom_subscribeFirstTip;
    public static final int subscribe_succ_desc = R.string.chatroom_subscribe_succ_desc;
    /**
     * tabComment and tabDetail name the comment and detail tabs.
     */
    public static final int tabComment = R.string.chatroom_tabComment;
    public static final int tabDetail = R.string.chatroom_tabDetail;
    public static final int textCollapse = R.string.chatroom_textCollapse;
    public static final int textExpand = R.string.chatroom_textExpand;
    /**
     * picker_msg resolves to the highlight-removed text.
     */
    public static final int picker_msg = R.string.chatroom_highlightRemoved;
    /**
     * no_message resolves to the highlight-set text.
     */
    public static final int no_message = R.string.chatroom_highlightSet;
}
