package app.store

/**
 * A named key-value store; EmojiStorage creates one under the name "penta_emojis".
 */
class KeyValueStore(val name: String)
