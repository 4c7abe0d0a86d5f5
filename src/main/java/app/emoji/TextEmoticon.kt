/*
 * Emoticon with an empty asset path, carrying only its text.
 */
package app.emoji

class TextEmoticon(text: String) : Emoticon(text, "") {
    override val text: String

    init {
        this.text = text
    }
}
