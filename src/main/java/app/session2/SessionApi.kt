/*
 * Exposes session-related network calls as callback methods. Each method takes an Rx source from
 * SessionRepository, subscribes it on the IO scheduler and attaches a ResponseSubscriber. The
 * subscriber checks the response code, converts the result and calls the KeyedCallback with the
 * original request as its key. The tag string given to each subscriber appears in logs and
 * HM_NET_ERROR events, and it often differs from the method name.
 */
package app.session2

import android.annotation.SuppressLint
import androidx.annotation.WorkerThread
import app.im.session3.SessionRepository
import callback2.KeyedCallback
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.channel.repository.model.MsgConfig
import com.velvatra.hermes.channel.repository.model.MsgConfigRequest
import com.velvatra.hermes.channel.repository.model.NoDisturbRequest
import com.velvatra.hermes.channel.repository.model.OfflineSessionSync
import com.velvatra.hermes.channel.repository.model.OfflineSessionSyncRequest
import com.velvatra.hermes.channel.repository.model.PageResult
import com.velvatra.hermes.channel.repository.model.SessionBaseInfoRequest
import com.velvatra.hermes.channel.repository.model.SessionConfigInfo
import com.velvatra.hermes.channel.repository.model.SessionIncr
import com.velvatra.hermes.channel.repository.model.SessionVersionInfo
import com.velvatra.hermes.channel.repository.model.SyncBatchSessionRequest
import scheduler.IoScheduler

/**
 * The value returned by subscribeWith is not kept in any method here, which is why the CheckResult
 * lint warning is suppressed on most of them.
 */
object SessionApi {
    // Callers reach this object as SessionApi.instance.
    val instance: SessionApi get() = this


    /**
     * 批量同步会话
     */
    @SuppressLint("CheckResult")
    @WorkerThread
    fun syncBatchSessions(
        request: SyncBatchSessionRequest, callback: KeyedCallback<SyncBatchSessionRequest, PageResult<SessionIncr>>
    ) {
        AppMethodBeat.i(14377);
        // No observeOn is applied, so the callback runs on whatever thread the source emits on,
        // not on the caller's thread.
        SessionRepository.syncBatchSessions(request).subscribeOn(IoScheduler.io())
            .subscribeWith(IdentitySubscriber(request, callback, "batchImRecordSessionList"))
        AppMethodBeat.o(14377);
    }

    /**
     * 离线会话同步
     */
    @SuppressLint("CheckResult")
    @WorkerThread
    fun getOfflineSessionList(
        request: OfflineSessionSyncRequest, callback: KeyedCallback<OfflineSessionSyncRequest, OfflineSessionSync?>
    ) {
        AppMethodBeat.i(14376);
        // OfflineSyncConverter returns its input unchanged, so this behaves like
        // IdentitySubscriber. A null sync still fails through ResponseSubscriber's null check.
        SessionRepository.syncOfflineSessions(request).subscribeOn(IoScheduler.io())
            .subscribeWith(ResponseSubscriber(request, callback, OfflineSyncConverter(), "getOfflineSessionList"))
        AppMethodBeat.o(14376);
    }

    /**
     * 设置会话免打扰
     */
    @SuppressLint("CheckResult")
    @WorkerThread
    fun setNoDisturb(request: NoDisturbRequest, callback: KeyedCallback<NoDisturbRequest, Boolean>) {
        AppMethodBeat.i(14378);
        // Failures are logged under the tag setSessionNoDisturbOrCancel, so search for that
        // string, not the method name.
        SessionRepository.setNoDisturb(request)
            .subscribeOn(IoScheduler.io())
            .subscribeWith(IdentitySubscriber(request, callback, "setSessionNoDisturbOrCancel"))
        AppMethodBeat.o(14378);
    }

    /**
     * 获取IM拉取配置信息
     */
    fun getMsgConfig(request: MsgConfigRequest, callback: KeyedCallback<MsgConfigRequest, MsgConfig>) {
        AppMethodBeat.i(14381);
        // This method has no WorkerThread or SuppressLint annotation, but it builds the same
        // IO-scheduled chain as the others.
        SessionRepository.getMsgConfig(request)
            .subscribeOn(IoScheduler.io())
            .subscribeWith(ResponseSubscriber(request, callback, MsgConfigConverter(), "getImSessionConfig"))
        AppMethodBeat.o(14381);
    }

    /**
     * 会话信息
     */
    @SuppressLint("CheckResult")
    @WorkerThread
    fun getSessionInfo(
        request: SessionBaseInfoRequest, callback: KeyedCallback<SessionBaseInfoRequest, List<SessionVersionInfo>>
    ) {
        AppMethodBeat.i(14383);
        // The callback expects List<SessionVersionInfo>, so the repository's Response must carry
        // that list type directly.
        SessionRepository.getSessionVersionInfo(request)
            .subscribeOn(IoScheduler.io())
            .subscribeWith(IdentitySubscriber(request, callback, "getSessionInfo"))
        AppMethodBeat.o(14383);
    }

    /**
     * 获取虚拟集合配置
     */
    @SuppressLint("CheckResult")
    @WorkerThread
    fun getVirtualCollectionConfig(request: Any, callback: KeyedCallback<Any, SessionConfigInfo>) {
        AppMethodBeat.i(14380);
        // getSessionConfig takes no arguments; request serves only as the callback key and the
        // logged request text.
        SessionRepository.getSessionConfig()
            .subscribeOn(IoScheduler.io())
            .subscribeWith(ResponseSubscriber(request, callback, SessionConfigConverter(), "getVirtualCollectionConfig"))
        AppMethodBeat.o(14380);
    }

    /**
     * All three converters follow one pattern: invoke calls convert, discards its return value and
     * returns the original argument. A change to convert therefore has no effect until invoke
     * returns its result.
     */
    class SessionConfigConverter : Function1<SessionConfigInfo?, SessionConfigInfo?> {
        override fun invoke(config: SessionConfigInfo?): SessionConfigInfo? {
            AppMethodBeat.i(14349);
            // This return value is discarded; the original config argument is returned below.
            this.convert(config)
            AppMethodBeat.o(14349);
            return config
        }

        fun convert(config: SessionConfigInfo?): SessionConfigInfo? {
            return config;
        }
    }

    /**
     * Acts as identity for MsgConfig, so a null config reaches ResponseSubscriber's null check and
     * becomes a failure.
     */
    class MsgConfigConverter : Function1<MsgConfig?, MsgConfig?> {
        override fun invoke(config: MsgConfig?): MsgConfig? {
            AppMethodBeat.i(14322);
            this.convert(config)
            AppMethodBeat.o(14322);
            return config
        }

        fun convert(config: MsgConfig?): MsgConfig? {
            return config;
        }
    }

    /**
     * Acts as identity for OfflineSessionSync, and the result of convert is ignored in the same
     * way.
     */
    class OfflineSyncConverter : Function1<OfflineSessionSync?, OfflineSessionSync?> {
        override fun invoke(sync: OfflineSessionSync?): OfflineSessionSync? {
            AppMethodBeat.i(14362);
            this.convert(sync)
            AppMethodBeat.o(14362);
            return sync
        }

        fun convert(sync: OfflineSessionSync?): OfflineSessionSync? {
            return sync;
        }
    }

}
