/*
 * A Retrofit service declaration: every method posts the given RequestBody unchanged and returns a
 * Flowable of a ResponseResult wrapping the typed reply. With Retrofit's RxJava adapter the
 * request is sent only when the Flowable is subscribed, and each new subscription sends it again,
 * so subscribing twice sends two requests. A failed HTTP call reaches subscribers as an error
 * signal, not as a ResponseResult. The caller builds the body, including its content type and
 * fields.
 */
package chatroom.api

import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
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
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The chat room service that ChatRoomApi and ChatMessageRepository obtain from ApiServiceManager.
 * Each call posts the request body that its caller builds; the paths follow the method names.
 */
@Host("https://api.example")
interface ChatRoomApi2 {

    /**
     * Each path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path part of the base URL.
     */
    @POST("/community/chatroom/getWikiDisclaimer")
    fun getWikiDisclaimer(@Body body: RequestBody): Flowable<ResponseResult<PTChatWikiDisclaimer>>

    @POST("/community/chatroom/subscribe")
    fun subscribe(@Body body: RequestBody): Flowable<ResponseResult<PTSubscribeDTO>>

    /**
     * The reply payload is a bare Boolean, as it is for sendEmojiComment and leaveChatRoom.
     */
    @POST("/community/chatroom/deleteMessage")
    fun deleteMessage(@Body body: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("/community/chatroom/sendEmojiComment")
    fun sendEmojiComment(@Body body: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("/community/chatroom/enterChatRoom")
    fun enterChatRoom(@Body body: RequestBody): Flowable<ResponseResult<CommunityEnterModel>>

    @POST("/community/chatroom/getChatHistory")
    fun getChatHistory(@Body body: RequestBody): Flowable<ResponseResult<PTChatHistoryModel>>

    @POST("/community/chatroom/getChatRoomInfo")
    fun getChatRoomInfo(@Body body: RequestBody): Flowable<ResponseResult<PTChatRoomInfo>>

    @POST("/community/chatroom/getAdminList")
    fun getAdminList(@Body body: RequestBody): Flowable<ResponseResult<PTChatAllAdminModel>>

    @POST("/community/chatroom/getEmojiList")
    fun getEmojiList(@Body body: RequestBody): Flowable<ResponseResult<PtChatRoomEmojiListBean>>

    /**
     * This is the one call whose payload is paged: a PageModel of PTChatCommonMsg items.
     */
    @POST("/community/chatroom/getHighlightMessages")
    fun getHighlightMessages(@Body body: RequestBody): Flowable<ResponseResult<PageModel<PTChatCommonMsg>>>

    @POST("/community/chatroom/leaveChatRoom")
    fun leaveChatRoom(@Body body: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("/community/chatroom/getMessageOperationList")
    fun getMessageOperationList(@Body body: RequestBody): Flowable<ResponseResult<ChatMessageOperationListBean>>

    /**
     * Unlike sendEmojiComment, the text send answers with a CommunityChatroomTextDTO payload
     * instead of a Boolean.
     */
    @POST("/community/chatroom/sendText")
    fun sendText(@Body body: RequestBody): Flowable<ResponseResult<CommunityChatroomTextDTO>>
}
