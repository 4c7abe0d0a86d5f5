package app.emoji

/**
 * The emoji registry that chat.emoji.EmojiManager creates beside its emoji store.
 */
class EmojiRegistry
