/*
 * Builds request bodies for the chat room and chat message endpoints and returns the resulting
 * Flowables with the RxSchedulers.ioToMain() transformer applied. Every method follows the same
 * three steps. It obtains the service interface from ApiServiceManager, puts named fields into a
 * RequestParam builder, then calls the matching endpoint with the built requestBody and composes
 * the transformer. The object holds no fields, so its methods need no setup and can be called in
 * any order.
 */
package chat.api

import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import com.elralix.net.params.RequestParam
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailCommentBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailPlaceHolderInfoBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageOperationListBean
import com.velvatra.android.pt.chatroom.detail.model.ChatRoomUserInfoBean
import com.velvatra.android.pt.chatroom.main.model.PTChatRoomInfo
import chatroom.api.ChatRoomApi2
import io.reactivex.Flowable
import java.util.UUID

object ChatMessageRepository {

    /**
     * Uses ChatRoomApi2 rather than ChatApiService. refreshRoom is always sent as 0, so callers
     * cannot choose a different value through this method.
     */
    fun fetchChatRoomInfo(
        communityChatId: String?,
        communityId: String?
    ): Flowable<ResponseResult<PTChatRoomInfo>> {
        // The service is looked up on every call instead of being stored in the object.
        val service =
            ApiServiceManager.getInstance().obtainService(ChatRoomApi2::class.java)
        val map = RequestParam.paramBuilder()
            .putParam("communityChatId", communityChatId)
            .putParam("communityId", communityId)
            .putParam("refreshRoom", 0)
            .build()
        return service.getChatRoomInfo(map.requestBody).compose(
            RxSchedulers.ioToMain()
        )
    }


    /**
     * Sends the chat id under the key squareCommunityChatId, unlike the communityChatId key most
     * other calls here use. The Boolean result is passed through without being inspected.
     */
    fun deleteMessage(
        squareCommunityChatId: String?,
        msgId: String?,
        interactiveDomain: Int
    ): Flowable<ResponseResult<Boolean>> {
        val service = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
        val map = RequestParam.paramBuilder()
            .putParam("squareCommunityChatId", squareCommunityChatId)
            .putParam("msgId", msgId)
            .putParam("interactiveDomain", interactiveDomain)
            .build()
        return service.deleteMessage(map.requestBody).compose(
            RxSchedulers.ioToMain()
        )
    }


    /**
     * Forwards all six arguments under keys of the same names. Nothing is checked or defaulted
     * here, so the caller decides every value, including type and praisedUid.
     */
    fun addEmojiComment(
        communityChatId: String?,
        emojiId: String?,
        msgId: String?,
        type: String?,
        interactiveDomain: Int,
        praisedUid: String?
    ): Flowable<ResponseResult<Boolean>> {
        val service = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
        val map = RequestParam.paramBuilder()
            .putParam("communityChatId", communityChatId)
            .putParam("emojiId", emojiId)
            .putParam("msgId", msgId)
            .putParam("type", type)
            .putParam("interactiveDomain", interactiveDomain)
            .putParam("praisedUid", praisedUid)
            .build()
        return service.addEmojiComment(map.requestBody).compose(
            RxSchedulers.ioToMain()
        )
    }


    /**
     * Uses the same communityChatId, msgId and emojiId keys that addEmojiComment sends, and
     * returns the matching user list.
     */
    fun getEmojiUserList(
        communityChatId: String?,
        msgId: String?,
        emojiId: String?
    ): Flowable<ResponseResult<ArrayList<ChatRoomUserInfoBean>>> {
        val service = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
        val map = RequestParam.paramBuilder()
            .putParam("communityChatId", communityChatId)
            .putParam("msgId", msgId)
            .putParam("emojiId", emojiId)
            .build()
        return service.getEmojiUserList(map.requestBody).compose(
            RxSchedulers.ioToMain()
        )
    }

    /**
     * Returns a single ChatMessageBean, the same type getReplyList returns in a list.
     */
    fun getMessageDetail(
        communityChatId: String?,
        msgId: String?,
        interactiveDomain: Int
    ): Flowable<ResponseResult<ChatMessageBean>> {
        val service = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
        val map = RequestParam.paramBuilder()
            .putParam("communityChatId", communityChatId)
            .putParam("msgId", msgId)
            .putParam("interactiveDomain", interactiveDomain)
            .build()
        return service.getMessageDetail(map.requestBody).compose(
            RxSchedulers.ioToMain()
        )
    }

    /**
     * This method keeps no cursor of its own. Each page's anchor and direction come from the
     * caller and are sent unchanged alongside the message and chat ids.
     */
    fun getReplyList(
        msgId: String?,
        communityChatId: String?,
        anchor: String?,
        interactiveDomain: Int,
        direction: Int
    ): Flowable<ResponseResult<ArrayList<ChatMessageBean>>> {
        val service = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
        val map = RequestParam.paramBuilder()
            .putParam("msgId", msgId)
            .putParam("communityChatId", communityChatId)
            .putParam("anchor", anchor)
            .putParam("interactiveDomain", interactiveDomain)
            .putParam("direction", direction)
            .build()
        return service.getReplyList(map.requestBody).compose(
            RxSchedulers.ioToMain()
        )
    }


    /**
     * Every argument has a default. For example, highlightMessage(msgId = id) sends status 1 and
     * interactiveDomain 1 with the default empty communityId, so any other status must be passed
     * explicitly.
     */
    fun highlightMessage(
        communityId: String? = "",
        msgId: String? = "",
        status: Int? = 1,
        interactiveDomain: Int = 1
    ): Flowable<ResponseResult<Boolean>> {
        val service = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
        val map = RequestParam.paramBuilder()
            .putParam("communityId", communityId)
            .putParam("msgId", msgId)
            .putParam("status", status)
            .putParam("interactiveDomain", interactiveDomain)
            .build()
        return service.highlightMessage(
            map.requestBody
        ).compose(
            RxSchedulers.ioToMain()
        )
    }


    /**
     * Identifies the chat by the key chatId, unlike the communityChatId key of the other message
     * calls, and additionally sends otherUid.
     */
    fun getOperationList(
        chatId: String?,
        otherUid: String?,
        msgId: String?,
        interactiveDomain: Int
    ): Flowable<ResponseResult<ChatMessageOperationListBean>> {
        val service = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
        val map = RequestParam.paramBuilder()
            .putParam("chatId", chatId)
            .putParam("otherUid", otherUid)
            .putParam("msgId", msgId)
            .putParam("interactiveDomain", interactiveDomain)
            .build()
        return service.getOperationList(
            map.requestBody
        ).compose(
            RxSchedulers.ioToMain()
        )
    }


    /**
     * Default arguments are evaluated on each call. A call without frontendMsgId therefore gets a
     * new random UUID, so pass one explicitly to reuse the same id across calls.
     */
    fun sendComment(
        communityChatId: String? = "",
        text: String? = "",
        sourceId: String? = "",
        squareChatId: String? = "",
        placeHolderInfoList: ArrayList<ChatMessageDetailPlaceHolderInfoBean>? = null,
        emojiId: String? = "",
        referMsgId: String? = "",
        interactiveDomain: Int = 1,
        wikiCommentType: Int? = null,
        wikiReplyUrl: String? = null,
        communityId: String? = null,
        frontendMsgId: String = UUID.randomUUID().toString()
    ): Flowable<ResponseResult<ChatMessageDetailCommentBean>> {
        val service = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
        // textType is always "1" whatever the arguments. placeHolderInfoList is handed to the
        // builder as a list, so how it is encoded in the body is decided by RequestParam.
        val map = RequestParam.paramBuilder()
            .putParam("sourceId", sourceId)
            .putParam("squareChatId", squareChatId)
            .putParam("emojiId", emojiId)
            .putParam("communityChatId", communityChatId)
            .putParam("placeHolderInfoList", placeHolderInfoList)
            .putParam("text", text)
            .putParam("textType", "1")
            .putParam("referMsgId", referMsgId)
            .putParam("interactiveDomain", interactiveDomain)
            .putParam("wikiCommentType", wikiCommentType)
            .putParam("wikiReplyUrl", wikiReplyUrl)
            .putParam("communityId", communityId)
            .putParam("frontendMsgId", frontendMsgId)
            .build()
        return service.sendComment(
            map.requestBody
        ).compose(
            RxSchedulers.ioToMain()
        )
    }

}
