/*
 * Exposes the chat input view's styleable array plus each attribute's index. The array goes to
 * obtainStyledAttributes, and the indexes read the emoji, pictures, unfold, draft, background and
 * hint values from the returned TypedArray.
 */
package res;

/**
 * Attributes of the chat room bottom input view.
 */
public final class Styleable {
    public static final int[] PTChatRoomBottomInputView = R.styleable.PTChatRoomBottomInputView;
    public static final int emojiVisible = R.styleable.PTChatRoomBottomInputView_emojiVisible;
    public static final int picsVisible = R.styleable.PTChatRoomBottomInputView_picsVisible;
    public static final int unfoldVisible = R.styleable.PTChatRoomBottomInputView_unfoldVisible;
    public static final int draftVisible = R.styleable.PTChatRoomBottomInputView_draftVisible;
    public static final int backgroundResId = R.styleable.PTChatRoomBottomInputView_backgroundResId;
    public static final int hint = R.styleable.PTChatRoomBottomInputView_hint;
}
