/*
 * Process-wide emoji cache that getEmoji fills lazily from the BxBase storage entry under
 * emoji_key and that putEmoji adds to. The map starts empty from init, so the first lookup always
 * reads storage.
 */
package dalvavik

import com.bx.calmelor.trace.core.AppMethodBeat
import storage.StorageManager

object DalvaVik {
    private var emojiMap: HashMap<String?, String?>? = null

    init {
        AppMethodBeat.i(4421)
        emojiMap = HashMap()
        AppMethodBeat.o(4421)
    }

    fun getEmoji(s: String?): String? {
        AppMethodBeat.i(4419)
        // Reloads while the map is null or empty, so an empty cache reads storage on every lookup.
        if (emojiMap == null || emojiMap!!.isEmpty()) {
            // Anything stored under the key that is not a HashMap leaves the cache empty
            val stored = StorageManager.getInstance().getStorage(1, "BxBase").getObject("emoji_key", HashMap::class.java)
            emojiMap = stored as? HashMap<String?, String?>
        }
        var result: String ?= null
        if (emojiMap != null) {
            result = emojiMap!![s]
        }
        AppMethodBeat.o(4419)
        return result
    }
    fun getEmojiMap(): HashMap<String?,String?>? {
        return emojiMap
    }
    fun putEmoji(s: String?, code: String?) {
        AppMethodBeat.i(4417)
        // Puts are dropped while the map is null, which a failed load leaves it as.
        if (emojiMap != null) {
            emojiMap!![s] = code
        }
        AppMethodBeat.o(4417)
    }
}
