/*
 * EmojiItem with no fields, text or asset path.
 */
package app.emoji

class EmptyEmoticon : EmojiItem
