/*
 * Declares the POST endpoints for one chat message: its detail, replies, posting a comment,
 * deletion, emoji reactions and who used them, the operation list, and highlighting. Each method
 * takes an already-built RequestBody and returns an RxJava Flowable of the ResponseResult wrapper,
 * typed by the payload that endpoint yields. ChatMessageRepository builds those bodies and calls
 * these methods.
 */
package chat.api

import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailCommentBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageOperationListBean
import com.velvatra.android.pt.chatroom.detail.model.ChatRoomUserInfoBean
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

@Host("https://gateway.example")
interface ChatApiService {
    @POST("/community/chat/msg/detail")
    fun getMessageDetail(@Body map: RequestBody): Flowable<ResponseResult<ChatMessageBean>>

    /**
     * Returns a list rather than a single bean. Paging values such as anchor and direction travel
     * inside the body, not as separate parameters.
     */
    @POST("/community/chat/msg/reply/list")
    fun getReplyList(@Body map: RequestBody): Flowable<ResponseResult<ArrayList<ChatMessageBean>>>

    @POST("/community/chat/v1/text")
    fun sendComment(@Body map: RequestBody): Flowable<ResponseResult<ChatMessageDetailCommentBean>>

    /**
     * Deletion, emoji comments and highlighting all yield only a Boolean payload, so callers get
     * no updated message back from these calls.
     */
    @POST("/community/chat/v1/message/delete")
    fun deleteMessage(@Body map: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("/community/chat/msg/emoji/list")
    fun getEmojiUserList(@Body map: RequestBody): Flowable<ResponseResult<ArrayList<ChatRoomUserInfoBean>>>

    @POST("/community/chat/v1/mssage/operation/list")
    fun getOperationList(@Body map: RequestBody): Flowable<ResponseResult<ChatMessageOperationListBean>>

    @POST("/community/chat/v1/emojiComment")
    fun addEmojiComment(@Body map: RequestBody): Flowable<ResponseResult<Boolean>>

    @POST("/community/chat/v1/message/highlight")
    fun highlightMessage(@Body map: RequestBody): Flowable<ResponseResult<Boolean>>

}
