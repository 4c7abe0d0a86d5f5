/*
 * Keeps one shared EmojiManager for callers and forwards drawable lookups and config updates to
 * it, with recent emojis then reloaded.
 */
package chat.emoji

import android.graphics.drawable.Drawable

object EmojiFacade {
  private val instance = EmojiManager()
  fun getManager(): EmojiManager {
    return instance
  }

  fun getDrawable(str: String?): Drawable? {
    return instance.getDrawable(str)
  }

  fun update(zipVersion: String, zipPath: String) {
    instance.updateEmojis(false, zipVersion, zipPath)
    instance.reloadEmojis()
  }
}
