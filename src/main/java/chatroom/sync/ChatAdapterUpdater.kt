/*
 * Keeps the chat list adapter's messages in step with server events and local send results, and
 * drives message sending, including image compression, size probing and upload. Each update finds
 * its row by scanning the adapter data for a matching msgId, frontendMsgId or localId. It then
 * changes that PTChatCommonMsg in place and calls notifyItemChanged for that index alone. Reaction
 * requests, delete requests and the compress and size-probe steps are added to one
 * CompositeDisposable, so dispose() cancels them. The image send methods call themselves again
 * after each background step, with flags changed so that step is not repeated before the upload.
 */
package chatroom.sync

import android.net.Uri

import com.velvatra.android.pt.chatroom.main.message.PTChatDeleteMsg
import com.velvatra.android.pt.chatroom.main.message.PTChatEmojiMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatEmojiDTO
import com.velvatra.android.pt.chatroom.main.model.PTPicDetail
import com.velvatra.android.pt.chatroom.main.model.PTPlaceHolderInfo
import com.velvatra.fileupload.repository.model.UploadResult

import app.chat.im.ChatCommonDispatcher
import app.media.ImageCompressor
import app.toast.ToastUtils2
import app.user2.UserManager
import chatroom.api.ChatRoomApi
import channel2.ChatMsgAdapter
import common.UploadHelper
import common.UploadResultSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import im.chatroom.SendCallback
import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers

/**
 * 更新聊天列表中消息的状态（删除、表情回应、回复、发送结果），并执行消息发送与图片上传。
 */
class ChatAdapterUpdater {

    /**
     * Shared by every method that starts a request or background step; once dispose() has run,
     * RxJava disposes anything added later straight away.
     */
    private val disposables = CompositeDisposable()

    fun deleteMessage(chatAdapter: ChatMsgAdapter, position: Int) {
        // Returns silently when the position is out of range or the row is not a PTChatCommonMsg;
        // the request only reaches the server and does not change the row.
        val msg = chatAdapter.data.getOrNull(position) as? PTChatCommonMsg ?: return
        val disposable = ChatRoomApi.deleteMessage(msg.msgId, UserManager.getInstance().uid)
            .subscribeWith(DefaultBoolSubscriber())
        disposables.add(disposable)
    }

    fun dispose() {
        disposables.dispose()
    }

    fun toggleEmojiComment(
        chatAdapter: ChatMsgAdapter,
        position: Int,
        model: PTChatEmojiDTO?,
        emojiPosition: Int,
        isSelfComment: Boolean,
        chatId: String
    ) {
        // Does nothing unless the row at position is a PTChatCommonMsg; the local emoji count
        // changes only later, in EmojiCommentSubscriber.
        val msg = chatAdapter.data.getOrNull(position) as? PTChatCommonMsg ?: return
        val emojiDto = msg.emojiList?.firstOrNull {
            it.emojiId == model?.emojiId && it.selfComment == 1
        }
        // Type 1 adds a reaction and 0 withdraws it; for example, if emojiList already holds this
        // emojiId with selfComment 1, emojiDto is found and type becomes 0.
        val type = if (emojiDto == null) 1 else 0
        val disposable = ChatRoomApi.sendEmojiReaction(model?.emojiId, msg.msgId, type, chatId)
            .subscribeWith(EmojiCommentSubscriber(msg, type, this, model, chatId, position, chatAdapter, isSelfComment))
        disposables.add(disposable)
    }

    /**
     * 在当前 Adapter 的消息列表中从后往前按 msgId 查找位置。
     */
    fun findMsgIndex(chatAdapter: ChatMsgAdapter, msgId: String?): Int? {
        // Scans from newest to oldest, so the last row with that msgId wins; a null msgId matches
        // the last row whose msgId is null or that is not a PTChatCommonMsg.
        for (i in chatAdapter.data.indices.reversed()) {
            val msg = chatAdapter.data[i] as? PTChatCommonMsg
            if (msg?.msgId == msgId) {
                return i
            }
        }
        return null
    }

    fun mergeEnterPlaceholders(chatAdapter: ChatMsgAdapter, msg: PTChatCommonMsg) {
        // Only the newest enter row is merged, with its own placeholders first and msg's appended;
        // if no enter row exists nothing changes and msg is not added to the list.
        for (i in chatAdapter.data.indices.reversed()) {
            val last = chatAdapter.data[i] as? PTChatCommonMsg
            if (last != null && last.isEnter) {
                val list = mutableListOf<PTPlaceHolderInfo>()
                list.addAll(last.placeHolderInfoList ?: emptyList())
                list.addAll(msg.placeHolderInfoList ?: emptyList())
                (chatAdapter.data[i] as? PTChatCommonMsg)?.placeHolderInfoList = list
                chatAdapter.notifyItemChanged(i)
                return
            }
        }
    }

    fun onMsgDeleted(chatAdapter: ChatMsgAdapter, msg: PTChatDeleteMsg) {
        val index = findMsgIndex(chatAdapter, msg.msgId) ?: return
        (chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)?.let {
            // The row stays in the list; available becomes 0 and its text is replaced by the text
            // carried in the delete event.
            it.available = 0
            it.text = msg.text
        }
        chatAdapter.notifyItemChanged(index)
    }

    fun onEmojiUpdated(chatAdapter: ChatMsgAdapter, msg: PTChatEmojiMsg) {
        val index = findMsgIndex(chatAdapter, msg.msgId) ?: return
        val emojiDto = (chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)
            ?.emojiList?.firstOrNull { it.emojiId == msg.emojiId }
        if (emojiDto != null) {
            // Skips an event from the current user that the local state already shows, such as an
            // add (type 1) for an emoji whose selfComment is already 1, so a count bumped by
            // EmojiCommentSubscriber is not counted twice.
            if (msg.uid == UserManager.getInstance().uid &&
                (msg.type == 1 && emojiDto.selfComment == 1 || msg.type == 0 && emojiDto.selfComment == 0)
            ) {
                return
            }
            if (msg.type == 1) {
                emojiDto.count = emojiDto.count + 1
            } else {
                // A withdrawal lowers the count, and the entry is removed from emojiList once it
                // reaches 0, for example 1 → 0.
                emojiDto.count = emojiDto.count - 1
                if (emojiDto.count == 0) {
                    (chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)?.emojiList?.remove(emojiDto)
                }
            }
        } else {
            // A withdrawal for an emoji the row does not list has nothing to decrement, so it is
            // ignored without a refresh.
            if (msg.type == 0) return
            val emojiDto = PTChatEmojiDTO().also {
                it.selfComment = if (msg.uid == UserManager.getInstance().uid) 1 else 0
                it.count = 1
                it.emojiId = msg.emojiId
                it.icon = msg.icon
            }
            // The new entry goes into a fresh list that replaces emojiList, rather than being
            // added to the existing list object.
            val list = ArrayList<PTChatEmojiDTO>()
            list.addAll((chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)?.emojiList ?: emptyList())
            list.add(emojiDto)
            (chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)?.emojiList = list
        }
        chatAdapter.notifyItemChanged(index)
    }

    fun onMsgSent(chatAdapter: ChatMsgAdapter, msgId: String?, frontendMsgId: String?, success: Boolean, msg: PTChatCommonMsg? = null) {
        // Matches the local pending row by frontendMsgId, from newest to oldest; riskStatus and
        // the server msgId are set whether or not the send succeeded.
        for (i in chatAdapter.data.indices.reversed()) {
            val last = chatAdapter.data[i] as? PTChatCommonMsg
            if (last?.frontendMsgId == frontendMsgId) {
                (chatAdapter.data[i] as? PTChatCommonMsg)?.let {
                    it.riskStatus = if (success) PTChatCommonMsg.RISK_STATUS_SUCCESS else PTChatCommonMsg.RISK_STATUS_FAIL
                    it.msgId = msgId
                    msg?.let { sentMsg ->
                        if (!sentMsg.textAbbr.isNullOrEmpty()) it.textAbbr = sentMsg.textAbbr
                        if (sentMsg.msgLinkInfoDTO != null) it.msgLinkInfoDTO = sentMsg.msgLinkInfoDTO
                        it.sourceMsgId = sentMsg.sourceMsgId
                    }
                }
                chatAdapter.notifyItemChanged(i)
                return
            }
        }
        // When no pending row matches, only a successful send that carries msg is appended; a
        // failure with no row is dropped.
        if (success && msg != null) {
            chatAdapter.addData(msg)
        }
    }

    fun onReplyReceived(chatAdapter: ChatMsgAdapter, msg: PTChatCommonMsg) {
        // Unlike findMsgIndex, this scans from the oldest row and stops at the first source match,
        // updating both the reply preview and the count.
        for (i in chatAdapter.data.indices) {
            val m = chatAdapter.data[i] as? PTChatCommonMsg
            if (m != null && m.msgId == msg.sourceMsgId) {
                m.lastReplyMsg = msg.textAbbr
                m.replyCount = m.replyCount + 1
                chatAdapter.notifyItemChanged(i)
                break
            }
        }
    }

    // ── 聊天消息发送 ────────────────────────────────────────────

    fun sendWithCallback(chatAdapter: ChatMsgAdapter, messenger: ChatCommonDispatcher?, msg: PTChatCommonMsg) {
        // With a null messenger nothing is sent and the row is never marked failed; onSuccess
        // leaves the row unchanged, and only onFailure shows a toast and marks the row by localId.
        messenger?.sendMessage(msg, object : SendCallback {
            override fun onSuccess(msgId: String?) {}
            override fun onFailure(code: String?, desc: String?) {
                ToastUtils2.showError(desc)
                markSendFailed(chatAdapter, msg.localId)
            }
        })
    }

    /**
     * Steps run in order: probe sizes, add to list, compress, upload, then send. Each background
     * step calls this method again on the main thread.
     */
    fun sendWithImages(chatAdapter: ChatMsgAdapter, messenger: ChatCommonDispatcher?, msg: PTChatCommonMsg, addToList: Boolean = false, needCompress: Boolean = true) {
        if (!msg.isImageSizeValid()) {
            // The re-entry passes addToList but not needCompress, so needCompress goes back to its
            // default of true.
            disposables.add(Flowable.create(ImageSizeEmitter(msg), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    sendWithImages(chatAdapter, messenger, msg, addToList)
                })
            return
        }
        // The row is added only after the size check, so the re-entry from the size probe is the
        // call that adds it.
        if (addToList) {
            chatAdapter.addData(msg)
        }
        val localImages = msg.localImages
        if (localImages.isNullOrEmpty()) {
            sendWithCallback(chatAdapter, messenger, msg)
            return
        }
        if (needCompress) {
            // Re-enters with addToList and needCompress both false, so the row is not added twice
            // and compression is not repeated.
            disposables.add(Flowable.create(ImageCompressEmitter(msg), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    sendWithImages(chatAdapter, messenger, msg, false, false)
                })
            return
        }
        val uris = ArrayList<Uri?>(10)
        localImages.forEach {
            uris.add(it.cropUri)
        }
        // Uploads the cropUri of every local image in one batch; the per-file callbacks are left
        // empty, so only the batch result and onError change anything.
        UploadHelper.uploadUrisByType("content", uris).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : UploadResultSubscriber() {
                override fun onUploadSucceeded(uploadResult: UploadResult?) {
                }

                override fun onUploadFailed(uploadResult: UploadResult?) {
                }

                override fun onBatchSucceeded(resultList: MutableList<UploadResult>?) {
                    val list = ArrayList<PTPicDetail>()
                    resultList?.forEachIndexed { index, result ->
                        PTPicDetail().also {
                            // Result index i is paired with localImages[i] as a fallback; for
                            // example, a reported width of 0 with a local width of 1080 gives
                            // 1080, and 0 when neither is known.
                            it.width = result.width.takeIf { it != 0 } ?: msg.localImages?.getOrNull(index)?.width ?: 0
                            it.height = result.height.takeIf { it != 0 } ?: msg.localImages?.getOrNull(index)?.height ?: 0
                            it.fileSize = result.size
                            it.previewUrl = result.url
                            list.add(it)
                        }
                    }
                    msg.picList = list
                    // picList holds the uploaded images in upload order before the message goes
                    // out through the messenger.
                    sendWithCallback(chatAdapter, messenger, msg)
                }

                override fun onError(t: Throwable?) {
                    markSendFailed(chatAdapter, msg.localId)
                }
            })
    }

    /**
     * Unlike sendWithImages, the row is added before any check, so it stays in the list even when
     * there is no image or cropUri and the method returns early.
     */
    fun sendWithCropImage(chatAdapter: ChatMsgAdapter, messenger: ChatCommonDispatcher?, msg: PTChatCommonMsg, addToList: Boolean = false, needCompress: Boolean = true) {
        if (addToList) {
            chatAdapter.addData(msg)
        }
        val albumItem = msg.localImages?.getOrNull(0) ?: return
        val uri = albumItem.cropUri ?: return
        var cropUri = uri
        if (needCompress) {
            // When compression returns null, the original uri is kept; either way it is written
            // back to albumItem so the re-entry uploads it.
            ImageCompressor.compressAsync(uri, disposables) {
                cropUri = it ?: cropUri
                albumItem.cropUri = cropUri
                sendWithCropImage(chatAdapter, messenger, msg, false, false)
            }
            return
        }
        // Only an image with both dimensions 0 is probed; after the probe it re-enters with both
        // flags false.
        if (albumItem.width == 0 && albumItem.height == 0) {
            disposables.add(Flowable.create(ImageSizeFromUriEmitter(cropUri, albumItem), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    sendWithCropImage(chatAdapter, messenger, msg, false, false)
                })
            return
        }
        // The upload uses uri as re-read from albumItem.cropUri on this pass, which after
        // compression is the compressed uri.
        UploadHelper.uploadUriByType("content", uri).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : UploadResultSubscriber() {
                override fun onUploadSucceeded(uploadResult: UploadResult?) {
                    // A null result counts as a failure, as do onUploadFailed and onError below.
                    if (uploadResult == null) {
                        markSendFailed(chatAdapter, msg.localId)
                        return
                    }
                    PTPicDetail().apply {
                        // Server dimensions are used when non-zero; otherwise the album item's own
                        // width or height is kept.
                        width = uploadResult.width.takeIf { it != 0 } ?:
                                albumItem.width
                        height = uploadResult.height.takeIf { it != 0 } ?:
                                albumItem.height
                        fileSize = uploadResult.size
                        previewUrl = uploadResult.url
                    }.let {
                        msg.picList = listOf(it)
                    }
                    sendWithCallback(chatAdapter, messenger, msg)
                }

                override fun onUploadFailed(uploadResult: UploadResult?) {
                    markSendFailed(chatAdapter, msg.localId)
                }

                override fun onError(t: Throwable?) {
                    markSendFailed(chatAdapter, msg.localId)
                }
            })
    }

    fun addAndSend(chatAdapter: ChatMsgAdapter, messenger: ChatCommonDispatcher?, msg: PTChatCommonMsg, addToList: Boolean) {
        if (addToList) chatAdapter.addData(msg)
        sendWithCallback(chatAdapter, messenger, msg)
    }

    private fun markSendFailed(chatAdapter: ChatMsgAdapter, localId: Long) {
        // Matches by localId from the newest row and stops at the first hit, even when that row is
        // not a PTChatCommonMsg and so is left unchanged.
        for (i in chatAdapter.data.indices.reversed()) {
            if (chatAdapter.data[i].localId == localId) {
                (chatAdapter.data[i] as? PTChatCommonMsg)?.riskStatus = PTChatCommonMsg.RISK_STATUS_NETWORK_ERROR
                chatAdapter.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * 对 msgList 中的每条回复消息，将其源消息的回复数加一；找不到源消息时跳过该条。
     */
    fun bumpReplyCounts(msgList: List<PTChatCommonMsg>, chatAdapter: ChatMsgAdapter) {
        // Unlike onReplyReceived, this leaves lastReplyMsg unchanged and finds the source row from
        // the newest end; each reply in msgList adds one, so two replies to one source add two.
        for (msg in msgList) {
            val sourceMsgId = msg.sourceMsgId ?: continue
            val index = findMsgIndex(chatAdapter, sourceMsgId) ?: continue
            (chatAdapter.data.getOrNull(index) as? PTChatCommonMsg)?.let {
                it.replyCount = it.replyCount + 1
                chatAdapter.notifyItemChanged(index)
            }
        }
    }
}
