/*
 * Wraps the chat-room endpoints of the ChatRoomApi2 service as Flowable calls, and each call
 * returns a ResponseResult of a model type. Every method follows one path. It obtains the
 * ChatRoomApi2 instance from ApiServiceManager, puts its arguments into a RequestParam builder
 * under fixed key names, takes the built request body, passes it to one ChatRoomApi2 method and
 * composes the result with RxSchedulers.ioToMain. No state is kept between calls, so the methods
 * can be called in any order. Each body sits between an AppMethodBeat.i and AppMethodBeat.o pair
 * that share one id.
 */
package chatroom.api

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import com.elralix.net.params.RequestParam
import com.velvatra.android.pt.basehome.repository.model.PageModel
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageOperationListBean
import com.velvatra.android.pt.chatroom.detail.model.PtChatRoomEmojiListBean
import com.velvatra.android.pt.chatroom.main.im.model.CommunityChatroomTextDTO
import com.velvatra.android.pt.chatroom.main.im.model.CommunityEnterModel
import com.velvatra.android.pt.chatroom.main.model.PTChatAllAdminModel
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatHistoryModel
import com.velvatra.android.pt.chatroom.main.model.PTChatRoomInfo
import com.velvatra.android.pt.chatroom.main.model.PTChatWikiDisclaimer
import com.velvatra.android.pt.chatroom.main.model.PTSubscribeDTO
import io.reactivex.Flowable

/**
 * Description : 聊天室相关接口的封装
 */
object ChatRoomApi {

    /**
     * Builds the request from an empty RequestParam builder, since the disclaimer call takes no
     * arguments.
     */
    fun getWikiDisclaimer(): Flowable<ResponseResult<PTChatWikiDisclaimer>> {
        AppMethodBeat.i(16825);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder().build()
        val requestBody = param.requestBody
        val observable = api.getWikiDisclaimer(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16825);
        return observable
    }

    /**
     * Sends communityId and status under those exact keys, and status is passed through as given
     * with no range check here.
     */
    fun subscribe(communityId: String?, status: Int): Flowable<ResponseResult<PTSubscribeDTO>> {
        AppMethodBeat.i(16822);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder()
            .putParam("communityId", communityId)
            .putParam("status", status)
            .build()
        val requestBody = param.requestBody
        val observable = api.subscribe(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16822);
        return observable
    }

    /**
     * interactiveDomain defaults to 1, so deleteMessage(id, uid) sends msgId=id, uid=uid and
     * interactiveDomain=1. The Boolean in the result is returned to the caller and is not
     * inspected here.
     */
    fun deleteMessage(
        msgId: String?,
        uid: String?,
        interactiveDomain: Int = 1
    ): Flowable<ResponseResult<Boolean>> {
        AppMethodBeat.i(16815);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder()
            .putParam("msgId", msgId)
            .putParam("uid", uid)
            .putParam("interactiveDomain", interactiveDomain)
            .build()
        val requestBody = param.requestBody
        val observable = api.deleteMessage(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16815);
        return observable
    }

    /**
     * Posts through ChatRoomApi2.sendEmojiComment. emojiId and msgId may be null and are handed to
     * putParam unchanged, while communityChatId is non-null by its type.
     */
    fun sendEmojiReaction(
        emojiId: String?,
        msgId: String?,
        type: Int,
        communityChatId: String
    ): Flowable<ResponseResult<Boolean>> {
        AppMethodBeat.i(16814);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder()
            .putParam("emojiId", emojiId)
            .putParam("msgId", msgId)
            .putParam("type", type)
            .putParam("communityChatId", communityChatId)
            .build()
        val requestBody = param.requestBody
        val observable = api.sendEmojiComment(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16814);
        return observable
    }

    /**
     * Calls ChatRoomApi2.enterChatRoom with the single key communityChatId, and leaveChat below
     * sends the same key to leaveChatRoom.
     */
    fun enterCommunity(communityChatId: String): Flowable<ResponseResult<CommunityEnterModel>> {
        AppMethodBeat.i(16808);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder()
            .putParam("communityChatId", communityChatId)
            .build()
        val requestBody = param.requestBody
        val observable = api.enterChatRoom(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16808);
        return observable
    }

    /**
     * Sends msgAnchor, which may be null, together with the integers square and type and the
     * non-null communityChatId, each under its own parameter name.
     */
    fun getChatHistory(
        msgAnchor: String?,
        square: Int,
        type: Int,
        communityChatId: String
    ): Flowable<ResponseResult<PTChatHistoryModel>> {
        AppMethodBeat.i(16811);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder()
            .putParam("msgAnchor", msgAnchor)
            .putParam("square", square)
            .putParam("type", type)
            .putParam("communityChatId", communityChatId)
            .build()
        val requestBody = param.requestBody
        val observable = api.getChatHistory(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16811);
        return observable
    }

    /**
     * Adds a fixed refreshRoom of 0 to every call, so a caller cannot send any other refreshRoom
     * value through this wrapper. Both ids are nullable and are forwarded as given.
     */
    fun getChatRoomInfo(
        communityId: String?,
        communityChatId: String?
    ): Flowable<ResponseResult<PTChatRoomInfo>> {
        AppMethodBeat.i(16818);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder()
            .putParam("communityId", communityId)
            .putParam("communityChatId", communityChatId)
            .putParam("refreshRoom", 0)
            .build()
        val requestBody = param.requestBody
        val observable = api.getChatRoomInfo(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16818);
        return observable
    }

    /**
     * Sends communityId, anchor and a pageSize that defaults to 20. For example, getAdminList(cid,
     * null) sends communityId=cid, anchor=null and pageSize=20.
     */
    fun getAdminList(
        communityId: String?,
        anchor: String?,
        pageSize: Int = 20
    ): Flowable<ResponseResult<PTChatAllAdminModel>> {
        AppMethodBeat.i(16826);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder()
            .putParam("communityId", communityId)
            .putParam("anchor", anchor)
            .putParam("pageSize", pageSize)
            .build()
        val requestBody = param.requestBody
        val observable = api.getAdminList(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16826);
        return observable
    }

    /**
     * Sends communityChatId and msgId, both nullable, and returns the emoji list model for that
     * pair.
     */
    fun getEmojiList(
        communityChatId: String?,
        msgId: String?
    ): Flowable<ResponseResult<PtChatRoomEmojiListBean>> {
        AppMethodBeat.i(16819);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder()
            .putParam("communityChatId", communityChatId)
            .putParam("msgId", msgId)
            .build()
        val requestBody = param.requestBody
        val observable = api.getEmojiList(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16819);
        return observable
    }

    /**
     * Uses the same communityId, anchor and pageSize keys and the same default of 20 as
     * getAdminList. It calls ChatRoomApi2.getHighlightMessages and receives a PageModel of
     * PTChatCommonMsg.
     */
    fun getCommonMsgs(
        communityId: String?,
        anchor: String?,
        pageSize: Int = 20
    ): Flowable<ResponseResult<PageModel<PTChatCommonMsg>>> {
        AppMethodBeat.i(16823);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder()
            .putParam("communityId", communityId)
            .putParam("anchor", anchor)
            .putParam("pageSize", pageSize)
            .build()
        val requestBody = param.requestBody
        val observable = api.getHighlightMessages(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16823);
        return observable
    }

    /**
     * Takes a non-null communityChatId, which is the same key enterCommunity uses, and calls
     * ChatRoomApi2.leaveChatRoom.
     */
    fun leaveChat(communityChatId: String): Flowable<ResponseResult<Boolean>> {
        AppMethodBeat.i(16809);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val param = RequestParam.paramBuilder()
            .putParam("communityChatId", communityChatId)
            .build()
        val requestBody = param.requestBody
        val observable = api.leaveChatRoom(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16809);
        return observable
    }

    /**
     * The three string parameters default to an empty string rather than null, and
     * interactiveDomain defaults to 1. A call with no arguments therefore sends chatId, otherUid
     * and msgId as empty strings and interactiveDomain=1. The builder is held in a typed local
     * before build() but is used the same way as in the other methods.
     */
    fun getMessageOperations(
        chatId: String? = "",
        otherUid: String? = "",
        msgId: String? = "",
        interactiveDomain: Int = 1
    ): Flowable<ResponseResult<ChatMessageOperationListBean>> {
        AppMethodBeat.i(16820);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )

        val builder: RequestParam.Builder = RequestParam.paramBuilder()
            .putParam("chatId", chatId)
            .putParam("otherUid", otherUid)
            .putParam("msgId", msgId)
            .putParam("interactiveDomain", interactiveDomain)
        val param = builder.build()
        val requestBody = param.requestBody
        val observable = api.getMessageOperationList(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16820);
        return observable
    }

    /**
     * Copies single fields of msg into the request under their own keys instead of sending the
     * message object itself.
     */
    fun sendTextMessage(msg: PTChatCommonMsg): Flowable<ResponseResult<CommunityChatroomTextDTO>> {
        AppMethodBeat.i(16810);
        val api = ApiServiceManager.getInstance().obtainService(
            ChatRoomApi2::class.java
        )
        val builder: RequestParam.Builder = RequestParam.paramBuilder()
            .putParam("communityChatId", msg.communityChatId)
            .putParam("textType", msg.textType)
            .putParam("text", msg.text)
            .putParam("picList", msg.picList)
            .putParam("referMsgId", msg.refer?.msgId)
            .putParam("referTextType", msg.referTextType)
            .putParam("placeHolderInfoList", msg.placeHolderInfoList)
            .putParam("frontendMsgId", msg.frontendMsgId)
        val param = builder.build()
        val requestBody = param.requestBody
        val observable = api.sendText(requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(16810);
        return observable
    }
}
