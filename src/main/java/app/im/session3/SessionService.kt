/*
 * Declares the IM session HTTP endpoints, each a POST that yields an RxJava Flowable of a Response
 * wrapper. Requests go as the @Body parameter where one exists; getClientId and getSessionConfig
 * post without a body. SessionRepository obtains an implementation through ApiServiceManager and
 * forwards each call unchanged.
 */
package app.im.session3

import com.elralix.net.annotations.Host
import com.velvatra.hermes.channel.repository.model.IMClientId
import com.velvatra.hermes.channel.repository.model.MsgConfig
import com.velvatra.hermes.channel.repository.model.MsgConfigRequest
import com.velvatra.hermes.channel.repository.model.NoDisturbRequest
import com.velvatra.hermes.channel.repository.model.OfflineSessionSync
import com.velvatra.hermes.channel.repository.model.OfflineSessionSyncRequest
import com.velvatra.hermes.channel.repository.model.PageResult
import com.velvatra.hermes.channel.repository.model.Response
import com.velvatra.hermes.channel.repository.model.SessionBaseInfoRequest
import com.velvatra.hermes.channel.repository.model.SessionConfigInfo
import com.velvatra.hermes.channel.repository.model.SessionIncr
import com.velvatra.hermes.channel.repository.model.SessionVersionInfo
import com.velvatra.hermes.channel.repository.model.SyncBatchSessionRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

@Host("https://api.chatapp.example")
interface SessionService {

    /**
     * 会话记录变更批量增量同步
     */
    @POST("/im/session/record/batch")
    fun syncBatchSessions(@Body request: SyncBatchSessionRequest): Flowable<Response<PageResult<SessionIncr>>>

    /**
     * 获取 IM 客户端 ID
     */
    @POST("/im/client/id")
    fun getClientId():Flowable<Response<IMClientId>>

    /**
     * 获取离线会话信息
     */
    @POST("/im/session/offline")
    fun syncOfflineSessions(@Body request: OfflineSessionSyncRequest): Flowable<Response<OfflineSessionSync>>

    /**
     * Returns a bare Boolean inside Response for the do-not-disturb change.
     */
    @POST("/im/session/set/noDisturb")
    fun setNoDisturb(@Body request: NoDisturbRequest): Flowable<Response<Boolean>>

    /**
     * Fetches a MsgConfig from the session config path, sending MsgConfigRequest as the body.
     */
    @POST("/im/session/config")
    fun getMsgConfig(@Body request: MsgConfigRequest): Flowable<Response<MsgConfig>>

    @POST("/im/session/version/info")
    fun getSessionVersionInfo(@Body request: SessionBaseInfoRequest): Flowable<Response<List<SessionVersionInfo>>>

    /**
     * Posts to the virtual collection config path and returns SessionConfigInfo.
     */
    @POST("/im/virtual/collection/config")
    fun getSessionConfig(): Flowable<Response<SessionConfigInfo>>
}
