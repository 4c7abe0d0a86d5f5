/*
 * Emoji entry with text and asset path; equality and hashing use only the text.
 */
package app.emoji

/**
 * 表情
 *
 */
open class Emoticon(
        text: String,
        open val assetPath: String
) : EmojiItem {

    open val text = text

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Emoticon) return false
        return text == other.text
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }
}
