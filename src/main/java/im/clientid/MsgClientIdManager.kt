/*
 * Fetches the chat message client id from SessionRepository and, on the first success, calibrates
 * TimeSync with the server time. startSync sets the syncing flag and resets the retry budget.
 * scheduleSync then runs the request on the io scheduler. The response or error handler either
 * finishes or calls scheduleRetry, which waits 3000 ms and loops back to scheduleSync. syncing and
 * retryCount are shared across these threads, hence @Volatile.
 */
package im.clientid

import android.annotation.SuppressLint
import android.os.SystemClock
import com.velvatra.hermes.channel.repository.model.IMClientId
import com.velvatra.hermes.channel.repository.model.Response
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.log2.HermesLogger
import app.util.MsgIdGenerator
import app.im.session3.SessionRepository

/**
 * 聊天消息client_xxid 同步初始化逻辑
 */
object MsgClientIdManager {
    // Callers reach this object as MsgClientIdManager.instance.
    val instance: MsgClientIdManager get() = this


    /**
     * Retries left after a failed attempt; starting at 3 allows at most four requests per
     * startSync, the first plus three retries.
     */
    @Volatile
    private var retryCount = 3
    @Volatile
    private var syncing = false

    /**
     * 开始同步，正在同步时直接返回
     */
    fun startSync() {
        // A call made while a request or retry timer is still pending is dropped, so only one
        // chain runs at a time.
        if (syncing) {
            return
        }

        syncing = true
        retryCount = 3

        scheduleSync()
    }

    @SuppressLint("CheckResult")
    private fun scheduleRetry() {
        // Traced from 3, failures decrement it to 2, 1 and 0, and the fourth failure lands here
        // and clears syncing so a later startSync can start again.
        if (retryCount <= 0) {
            HermesLogger.info("MsgClientIdManager", "retry return: $retryCount")
            syncing = false
            return
        }

        HermesLogger.info("MsgClientIdManager", "retry: $retryCount")
        retryCount--

        Flowable.timer(3000, TimeUnit.MILLISECONDS)
            .subscribe(RetryTrigger::onRetryTick)
    }

    /**
     * The Disposable from subscribe is not kept, so neither this request nor the retry timer can
     * be cancelled.
     */
    @SuppressLint("CheckResult")
    private fun scheduleSync() {
        Flowable.just(true)
            .subscribeOn(Schedulers.io())
            .subscribe(SyncTrigger::onSyncTrigger)
    }

    private object RetryTrigger {
        @JvmStatic
        fun onRetryTick(v: Long) {
            scheduleSync()
        }
    }

    private object SyncTrigger {
        fun onSyncTrigger(ignore: Boolean) {
            HermesLogger.info("MsgClientIdManager", "syncClientPrefixId: $retryCount")
            val startTime = SystemClock.elapsedRealtime()
            SessionRepository.getClientId()
                .subscribe(
                    ClientIdResponseHandler(startTime)::handleResponse,
                    ErrorLogHandler::handleError
                )
        }

        private class ClientIdResponseHandler(val startTime: Long) {
            fun handleResponse(idResponse: Response<IMClientId?>?) {
                val clientId = idResponse?.result
                if (clientId == null) {
                    HermesLogger.error("MsgClientIdManager", "null data")
                    scheduleRetry()
                } else {
                    syncing = false
                    retryCount = 0

                    HermesLogger.info("MsgClientIdManager", "response: $clientId")
                    if (!clientId.imClientId.isNullOrEmpty()) {
                        MsgIdGenerator.updateClientId(clientId.imClientId)
                    }

                    // Only the first successful sync sets the clock; later responses keep the
                    // existing calibration.
                    if (!TimeSync.isSynced()) {
                        clientId.serverTime?.run {
                            // A serverTime that toLong cannot convert is ignored and leaves
                            // TimeSync unsynced.
                            try {
                                val serverTime = toLong()
                                if (serverTime > 0L) {
                                    // Half the round trip is taken as the delay since the server
                                    // stamped its time: sent at elapsed 10000 and answered at
                                    // 10400 gives 200, so a server time of 50000 is stored as
                                    // 50200.
                                    val diffTime = (SystemClock.elapsedRealtime() - startTime) / 2
                                    HermesLogger.info("MsgClientIdManager", "diffTime: $diffTime")

                                    val syncedTime = serverTime + diffTime
                                    TimeSync.setServerTime(syncedTime)
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    }
                }
            }
        }

        private object ErrorLogHandler {
            fun handleError(error: Throwable) {
                error.printStackTrace()
                HermesLogger.error(
                    "MsgClientIdManager",
                    "error:" + error.message + "}"
                )

                scheduleRetry()
            }
        }
    }
}
