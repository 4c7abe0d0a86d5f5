package emojigroup;

import java.util.List;

/**
 * A group of emojis shown as one tab of the emoji panel (ExtEmojiBean is one).
 */
public abstract class BaseEmojiGroup {

    public abstract int getType();

    public abstract List getEmojiList();

    public abstract int getOfficialType();
}
