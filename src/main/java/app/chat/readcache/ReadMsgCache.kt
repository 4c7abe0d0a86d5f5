/*
 * Persists the last-read message ID for each chat session in the "pt_im_sp" key-value store. Keys
 * are scoped to the current user, so switching users reads separate entries.
 */
package app.chat.readcache

import app.user2.UserManager
import app.util4.StringHasher
import app.store.KeyValueStore

/**
 * 当前用户在某会话的已读锚点缓存。
 *
 * 把用户在会话中最后已读的消息 ID 保存到按当前用户区分键名的 SP 中。
 */
object ReadMsgCache {
    /**
     * The store is created lazily on the first read or write.
     */
    private val storeLazy by lazy { KeyValueStore("pt_im_sp") }

    private fun buildScopedKey(key: String): String {
        // For sessionId "42", the key becomes "last_read_msg_id_42_" followed by the hash of the
        // current UID.
        return "${key}_${StringHasher.hash(UserManager.getInstance().getUid())}"
    }

    /**
     * 返回当前用户在指定会话最后一次确认已读到的消息 ID。
     */
    fun getLastReadMsgId(sessionId: String): String? {
        return getStore().getString(buildScopedKey("last_read_msg_id_$sessionId"), "")
    }

    /**
     * 保存当前用户在指定会话最后一次确认已读到的消息 ID。
     */
    fun setLastReadMsgId(sessionId: String, msgId: String?) {
        getStore().putString(buildScopedKey("last_read_msg_id_$sessionId"), msgId)
    }

    private fun getStore() = storeLazy
}
