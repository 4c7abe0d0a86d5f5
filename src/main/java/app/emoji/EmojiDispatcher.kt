/*
 * Relays load results on the main thread: a message with what 1 passes its obj, as an ExtEmojiBean
 * list or null, to each listener.
 */
package app.emoji

/**
 * 表情加载完成分发中心
 *
 */
class EmojiDispatcher : MainThreadHandler() {
    /**
     * Created on the first getListeners call.
     */
    private val listeners: Lazy<HashSet<EmojiListCallback>> = lazy {
        HashSet<EmojiListCallback>()
    }

    override fun onMessage(what: Int, obj: Any?) {
        if (what == 1) {
            for (listener in getListeners()) {
                listener.onEmojisLoaded(obj as? ArrayList<com.velvatra.android.pt.chatroom.emoji.model.ExtEmojiBean>)
            }
        }
    }

    fun getListeners(): HashSet<EmojiListCallback> {
        return listeners.value
    }

}
