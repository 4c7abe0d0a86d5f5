/*
 * Exposes the IM session endpoints of SessionService as plain functions. Each function fetches a
 * service instance from ApiServiceManager, calls the matching endpoint with the given request and
 * returns the resulting Flowable without subscribing to it, so subscribing, threading and error
 * handling are left to callers. No state is kept between calls. Every function wraps its body in
 * AppMethodBeat.i and AppMethodBeat.o with one numeric id per function, and o must run before the
 * return to keep that pair balanced.
 */
package app.im.session3

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.ApiServiceManager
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

object SessionRepository {

    @JvmStatic
    fun syncBatchSessions(request: SyncBatchSessionRequest): Flowable<Response<PageResult<SessionIncr>>> {
        AppMethodBeat.i(15896);
        // The service is fetched from ApiServiceManager on every call rather than held in this
        // object.
        val service = ApiServiceManager.getInstance().obtainService(SessionService::class.java)
        val result = service.syncBatchSessions(request)
        AppMethodBeat.o(15896);
        return result
    }

    @JvmStatic
    fun getClientId(): Flowable<Response<IMClientId>> {
        AppMethodBeat.i(15889);
        val service = ApiServiceManager.getInstance().obtainService(SessionService::class.java)
        val result = service.getClientId()
        AppMethodBeat.o(15889);
        return result
    }

    @JvmStatic
    fun syncOfflineSessions(request: OfflineSessionSyncRequest): Flowable<Response<OfflineSessionSync>> {
        AppMethodBeat.i(15897);
        val service = ApiServiceManager.getInstance().obtainService(SessionService::class.java)
        val result = service.syncOfflineSessions(request)
        AppMethodBeat.o(15897);
        return result
    }

    @JvmStatic
    fun setNoDisturb(request: NoDisturbRequest): Flowable<Response<Boolean>> {
        AppMethodBeat.i(15893);
        val service = ApiServiceManager.getInstance().obtainService(SessionService::class.java)
        val result = service.setNoDisturb(request)
        AppMethodBeat.o(15893);
        return result
    }

    fun getMsgConfig(request: MsgConfigRequest): Flowable<Response<MsgConfig>> {
        AppMethodBeat.i(15905);
        val service = ApiServiceManager.getInstance().obtainService(SessionService::class.java)
        val result = service.getMsgConfig(request)
        AppMethodBeat.o(15905);
        return result
    }

    fun getSessionVersionInfo(request: SessionBaseInfoRequest): Flowable<Response<List<SessionVersionInfo>>> {
        AppMethodBeat.i(15899);
        val service = ApiServiceManager.getInstance().obtainService(SessionService::class.java)
        val result = service.getSessionVersionInfo(request)
        AppMethodBeat.o(15899);
        return result
    }

    /**
     * Takes no request, matching the bodyless endpoint it calls.
     */
    fun getSessionConfig(): Flowable<Response<SessionConfigInfo>> {
        AppMethodBeat.i(15902);
        val service = ApiServiceManager.getInstance().obtainService(SessionService::class.java)
        val result = service.getSessionConfig()
        AppMethodBeat.o(15902);
        return result
    }
}
