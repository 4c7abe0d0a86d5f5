package app.emoji

/** An entry of the emoji panel: an emoticon, a category title or an empty cell. */
interface EmojiItem
