/*
 * Titled item in the same EmojiItem family as emoticons.
 */
package app.emoji

class EmoticonCategory(
        title: String
) : EmojiItem {

    val title = title
}
