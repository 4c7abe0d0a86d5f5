/*
 * A process-wide presenter that fetches a cloud config for the current room and forwards its
 * stream settings to the room driver as a connection message. obtain creates the single instance
 * lazily, and destroy clears it so the next obtain builds a fresh one. setRoomDriver has to come
 * first, since without a driver syncConfig finds no room id and only logs. startPolling runs
 * syncConfig from the callback of et.e_2.s, called with 5000 ms, and each disposable it creates is
 * passed to register.
 */
package log

import com.alibaba.fastjson.JSON
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.connection.MessageGroupEnum
import com.velvatra.sona.component.connection.MessageItemEnum
import com.velvatra.sona.data.entity.SonaConfigInfo
import app.user.AccountInfo
import message.ConnectionMessage
import presenter.base.ApiCallbackObserver
import presenter.base.ApiRequests
import presenter.base.DisposablePresenter
import userdata.RoomDriver
import java.util.concurrent.TimeUnit

class SonaConfigManager : DisposablePresenter() {

    companion object {
        @Volatile
        private var instance: SonaConfigManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second read inside synchronized stops two threads from both creating one.
         */
        @JvmStatic
        fun obtain(): SonaConfigManager {
            AppMethodBeat.i(10773)
            var temp = instance
            if (temp == null) {
                synchronized(this) {
                    temp = instance
                    if (temp == null) {
                        temp = SonaConfigManager()
                        instance = temp
                    }
                }
            }
            AppMethodBeat.o(10773)
            return temp as SonaConfigManager
        }
    }

    private var roomDriver: RoomDriver? = null

    fun setRoomDriver(roomDriver: RoomDriver) {
        AppMethodBeat.i(10785)
        this.roomDriver = roomDriver
        AppMethodBeat.o(10785)
    }

    fun destroy() {
        AppMethodBeat.i(10789)
        clear()
        SonaConfigManager.instance = null
        AppMethodBeat.o(10789)
    }

    private var timerDisposable: ht.b? = null

    // 轮询接口
    fun startPolling() {
        AppMethodBeat.i(10786)
        // Any earlier handle has dispose called before it is replaced, so a second startPolling
        // never drops the first handle undisposed.
        timerDisposable?.dispose()
        timerDisposable = et.e_2.s(5000, TimeUnit.MILLISECONDS).H({
            AppMethodBeat.i(10781)
            syncConfig()
            AppMethodBeat.o(10781)
        }, ErrorLogger)
        timerDisposable?.let {
            register(it)
        }
        AppMethodBeat.o(10786)
    }

    fun syncConfig() {
        AppMethodBeat.i(10788)

        // 热切换时获取roomId
        val roomId = roomDriver?.acquire(AccountInfo::class.java)?.roomId ?: ""

        // 如果roomId为空则返回
        if (roomId.isEmpty()) {
            SonaLog.logError("SonaConfigManager getConfig roomId is empty")
            AppMethodBeat.o(10788)
            return
        }

        // 获取云控配置
        val requestObservable = ApiRequests.syncConfig(roomId)
        val apiCallbackObserver: ApiCallbackObserver<SonaConfigInfo> = object : ApiCallbackObserver<SonaConfigInfo>() {
            override fun onSuccess(result: SonaConfigInfo?) {
                AppMethodBeat.i(10777)
                super.onSuccess(result)
                // 取消订阅
                dispose()
                // 解析配置, 通过 roomDriver 分发 CONNECT_REV_MESSAGE
                val streamConfig = result?.streamConfig
                // Nothing is dispatched when the result or its streamConfig is null. Otherwise the
                // config is flagged as coming from syncConfig and sent as JSON in an ADMIN,
                // AUDIO_HOT_SWITCH message.
                streamConfig?.let {
                    it.isFromSyncConfig  = true
                    val connectionMessage = ConnectionMessage(MessageGroupEnum.ADMIN, JSON.toJSONString(it), MessageItemEnum.AUDIO_HOT_SWITCH)
                    roomDriver?.dispatchMessage(ComponentMessage.CONNECT_REV_MESSAGE, connectionMessage)
                }
                AppMethodBeat.o(10777)
            }

            override fun onFail(e: Throwable?) {
                AppMethodBeat.i(10779)
                super.onFail(e)
                // Calls dispose like onSuccess does, so both outcomes dispose the observer.
                dispose()
                AppMethodBeat.o(10779)
            }

        }
        requestObservable.N(apiCallbackObserver)
        // The observer is registered with the presenter, just like the polling handle.
        register(apiCallbackObserver)
        AppMethodBeat.o(10788)
    }

    fun stopPolling() {
        AppMethodBeat.i(10787)
        // timerDisposable keeps its value after disposal, so a later startPolling disposes it
        // again before replacing it.
        timerDisposable?.let { it.dispose() }
        AppMethodBeat.o(10787)
    }

    /**
     * The error callback given to the polling subscription, which only prints the stack trace.
     */
    private object ErrorLogger : kt.g_2<Throwable> {
        override fun accept(throwable: Throwable) {
            AppMethodBeat.i(10783)
            throwable.printStackTrace()
            AppMethodBeat.o(10783)
        }
    }
}
