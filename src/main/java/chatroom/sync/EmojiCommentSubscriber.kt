/*
 * Applies a reaction request's result to the row once the server confirms it. The stored position
 * is checked first, since rows may have shifted; if the msgId there differs, the row is looked up
 * again by msgId and the update is dropped when not found. An entry already in the requested state
 * is left alone, so an echoed onEmojiUpdated event and this callback do not both count.
 */
package chatroom.sync

import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatEmojiDTO

import channel2.ChatMsgAdapter

class EmojiCommentSubscriber(
    private val msg: PTChatCommonMsg,
    private val reactionType: Int,
    private val updater: ChatAdapterUpdater,
    private val model: PTChatEmojiDTO?,
    chatId: String,
    private val position: Int,
    private val chatAdapter: ChatMsgAdapter,
    private val isSelfComment: Boolean
) : ResultSubscriber<Boolean>() {

    override fun onSuccesses(result: Boolean?) {
        var index = position
        if ((chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)?.msgId != msg.msgId) {
            index = updater.findMsgIndex(chatAdapter, msg.msgId) ?: return
        }
        val emojiDto = (chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)
            ?.emojiList?.firstOrNull { it.emojiId == model?.emojiId }
        if (emojiDto != null) {
            if (reactionType == 0 && emojiDto.selfComment == 0 || reactionType == 1 && emojiDto.selfComment == 1) {
                return
            }
            // The direction comes from the caller's isSelfComment flag; withdrawing lowers the
            // count and removes the entry once it reaches 0.
            if (isSelfComment) {
                emojiDto.selfComment = 0
                emojiDto.count = emojiDto.count - 1
                if (emojiDto.count == 0) {
                    (chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)?.emojiList?.remove(emojiDto)
                }
            } else {
                emojiDto.selfComment = 1
                emojiDto.count = emojiDto.count + 1
            }
        } else {
            // With no matching entry, the caller's model object is appended unchanged, with
            // whatever count and selfComment it carries.
            val emojiDto = model ?: return
            val list = ArrayList<PTChatEmojiDTO>()
            list.addAll((chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)?.emojiList ?: emptyList())
            list.add(emojiDto)
            (chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)?.emojiList = list
        }
        chatAdapter.notifyItemChanged(index)
    }
}
