package app.api

import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.velvatra.android.pt.basecontainer.model.JoinedChatroomModel
import com.velvatra.android.pt.basecontainer.model.RecommendChatroomModel
import com.velvatra.android.pt.container.home.base.list.PageModel
import com.velvatra.android.pt.container.model.EmojiListBean
import com.velvatra.android.pt.container.model.GlobalModel
import com.velvatra.android.pt.container.model.TimingCalibrationInfoDTO
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 聊天相关的API服务接口
 */
@Host("https://api.example")
interface ChatApiService {
    
    /**
     * 获取全局配置信息
     * 
     * @param body 请求体参数
     * @return 全局配置信息
     */
    @POST("/community/global/info")
    fun getGlobalInfo(
        @Body body: RequestBody
    ): Flowable<ResponseResult<GlobalModel>>

    /**
     * 上报用户存活状态
     * 
     * @param body 请求体参数
     * @return 上报结果
     */
    @POST("/community/upload/uploadSurvival")
    fun uploadSurvival(
        @Body body: RequestBody
    ): Flowable<ResponseResult<Boolean>>

    /**
     * 获取表情包列表
     * 
     * @param body 请求体参数
     * @return 表情包列表信息
     */
    @POST("community/chat/v1/emojiList")
    fun getEmojiList(
        @Body body: RequestBody
    ): Flowable<ResponseResult<EmojiListBean>>

    /**
     * 获取用户已加入的直播间列表
     * 
     * @param body 请求体参数
     * @return 已加入的直播间列表
     */
    @POST("/community/subscribe/list/all")
    fun getJoinedChatrooms(
        @Body body: RequestBody
    ): Flowable<ResponseResult<List<JoinedChatroomModel>>>

    /**
     * 获取推荐直播间列表
     * 
     * 支持分页加载
     * 
     * @param body 请求体参数，包含分页信息
     * @return 推荐直播间列表
     */
    @POST("/community/list")
    fun getRecommendChatrooms(
        @Body body: RequestBody
    ): Flowable<ResponseResult<PageModel<RecommendChatroomModel>>>

    /**
     * 获取时间校准信息
     * 
     * @param body 请求体参数
     * @return 时间校准信息
     */
    @POST("/community/chat/timingCalibration/unReadCount")
    fun getTimingCalibrationInfo(
        @Body body: RequestBody
    ): Flowable<ResponseResult<TimingCalibrationInfoDTO>>
}
