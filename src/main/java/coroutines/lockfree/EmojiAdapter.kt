/*
 * A chat item whose remove always throws and whose isRemoved reports false.
 */
package coroutines.lockfree

open class EmojiAdapter : ChatItem() {
    final override fun remove(): Boolean {
        throw IllegalStateException("head cannot be removed")
    }

    override fun isRemoved(): Boolean = false
}
