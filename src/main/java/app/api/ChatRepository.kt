/*
 * Wraps each chat and config endpoint in a method that builds a request body with RequestParam and
 * calls the matching ChatApiService or AppConfigApi method on a service from ApiServiceManager. It
 * returns the resulting Flowable after composing RxSchedulers.ioToMain(). The object keeps no
 * state of its own, so every call builds a fresh body and a fresh Flowable. Each method brackets
 * its work with an AppMethodBeat.i/o pair that carries the same id.
 */
package app.api

import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import com.elralix.net.params.RequestParam
import com.velvatra.android.pt.basecontainer.model.JoinedChatroomModel
import com.velvatra.android.pt.basecontainer.model.RecommendChatroomModel
import com.velvatra.android.pt.container.home.base.list.PageModel
import com.velvatra.android.pt.container.model.EmojiListBean
import com.velvatra.android.pt.container.model.GlobalModel
import com.velvatra.android.pt.container.model.TimingCalibrationInfoDTO
import com.velvatra.environment.EnvironmentService
import app.user2.UserManager
import io.reactivex.Flowable
import kotlin.jvm.JvmStatic

/**
 * 聊天数据仓库
 * 提供聊天功能相关的数据访问方法，包括全局信息、表情列表和直播间列表等
 */
object ChatRepository {

    /**
     * The repository itself, for callers that reach it as ChatRepository.instance.
     */
    val instance: ChatRepository
        get() = this

    @JvmStatic
    fun fetchJsonInfo(): Flowable<ResponseResult<JSONObject>> {
        AppMethodBeat.i(23042)
        val observable: Flowable<ResponseResult<JSONObject>> = ApiServiceManager.getInstance().obtainService(AppConfigApi::class.java)
            .postAppConfig(RequestParam.paramBuilder().build().requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(23042)
        return observable
    }
    /**
     * 获取时间校准信息
     * @return 包含时间校准信息的可观察对象
     */
    fun getTimingCalibration(): Flowable<ResponseResult<TimingCalibrationInfoDTO>> {
        AppMethodBeat.i(23044)
        // The body carries no parameters of its own, and getEmojiList and getGlobalInfo build
        // theirs the same way.
        val observable: Flowable<ResponseResult<TimingCalibrationInfoDTO>> = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
            .getTimingCalibrationInfo(RequestParam.paramBuilder().build().requestBody).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(23044)
        return observable
    }
    /**
     * 获取表情列表
     * @return 包含表情列表数据的可观察对象
     */
    fun getEmojiList(): Flowable<ResponseResult<EmojiListBean>> {
        AppMethodBeat.i(23041)
        val observable: Flowable<ResponseResult<EmojiListBean>> = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
            .getEmojiList(RequestParam.paramBuilder().build().requestBody)
            .compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(23041)
        return observable
    }

    /**
     * 获取聊天全局信息
     * @return 包含全局信息的可观察对象
     */
    fun getGlobalInfo(): Flowable<ResponseResult<GlobalModel>> {
        AppMethodBeat.i(23037)
        val observable: Flowable<ResponseResult<GlobalModel>> = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
            .getGlobalInfo(RequestParam.paramBuilder().build().requestBody)
            .compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(23037)
        return observable
    }

    /**
     * 获取用户已加入的直播间列表
     * @return 包含已加入直播间列表的可观察对象
     */
    fun getJoinedChatrooms(): Flowable<ResponseResult<List<JoinedChatroomModel>>> {
        AppMethodBeat.i(23038)
        // The anchor parameter is always the empty string here, whereas getRecommendChatrooms
        // forwards the caller's anchor.
        val observable: Flowable<ResponseResult<List<JoinedChatroomModel>>> = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
            .getJoinedChatrooms(RequestParam.paramBuilder().putParam("anchor", "").build().requestBody)
            .compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(23038)
        return observable
    }

    /**
     * 获取推荐直播间列表
     * @param anchor 请求参数
     * @return 包含推荐直播间列表的可观察对象
     */
    fun getRecommendChatrooms(anchor: String)
        : Flowable<ResponseResult<PageModel<RecommendChatroomModel>>> {
        // The anchor is forwarded unchanged, even when it is empty. pageSize is fixed at 14 on
        // every call, so anchor is the only value a caller can vary between requests.
        AppMethodBeat.i(23039)
        val observable: Flowable<ResponseResult<PageModel<RecommendChatroomModel>>> = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
            .getRecommendChatrooms(
                RequestParam.paramBuilder()
                    .putParam("anchor", anchor)
                    .putParam("pageSize", 14)
                    .build().requestBody
            )
            .compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(23039)
        return observable
    }

    /**
     * Despite its name, this method posts to uploadSurvival rather than reading a status. appId
     * comes from the environment name and uid from UserManager, and both are read when this method
     * runs. A Flowable built earlier and subscribed later therefore still sends the uid that was
     * current at build time.
     */
    fun getSurvivalStatus(): Flowable<ResponseResult<Boolean>> {
        AppMethodBeat.i(23045)
        //上报用户存活
        val observable: Flowable<ResponseResult<Boolean>> = ApiServiceManager.getInstance().obtainService(ChatApiService::class.java)
            .uploadSurvival(RequestParam.paramBuilder()
                .putParam("appId",EnvironmentService.getInstance().getEnvName())
                .putParam("uid",UserManager.getInstance().uid)
                .build().requestBody
            ).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(23045)
        return observable
    }

}
