/*
 * Routes room component messages for game audio and passes audio start, stop, data and error
 * events to a listener. It retries setting up the game audio component up to three times before
 * reporting failure through a pending connection callback. It runs captured audio buffers through
 * the component's processor in place. It builds a 64-character stream name from account and user
 * data, starts playback with it and records readiness in the room's PlayerState. While
 * streamStarted allows it, push start and stop messages for the local user restart and stop
 * playback, flipping the flag each time.
 */
package app.room.plugin

import component.ActionCallback
import android.text.TextUtils
import audio.AudioMixBuffer
import bean.FlagBean
import callback.ConnectionCallbackForwarder
import com.alibaba.fastjson.JSON
import com.velvatra.environment.EnvironmentService
import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.ComponentMessage.AUDIO_BUFFER
import com.velvatra.sona.component.ComponentMessage.AUDIO_CHANGE_START
import com.velvatra.sona.component.ComponentMessage.AUDIO_DATA
import com.velvatra.sona.component.ComponentMessage.AUDIO_ERROR
import com.velvatra.sona.component.ComponentMessage.AUDIO_START
import com.velvatra.sona.component.ComponentMessage.AUDIO_STOP
import com.velvatra.sona.component.ComponentMessage.CONNECTION_MESSAGE
import com.velvatra.sona.component.ComponentMessage.GAME_AUDIO_INIT
import com.velvatra.sona.component.ComponentMessage.GAME_AUDIO_INIT_SUCCESS
import com.velvatra.sona.component.connection.MessageItemEnum
import com.velvatra.sona.driver.ComponentType
import com.velvatra.sona.plugin.entity.PluginEnum
import com.velvatra.sona.report.SonaReportEvent
import controller.GameAudioListener
import userdata.RoomDriver
import app.plugin.PluginCallback
import app.plugin.PluginListener
import log.SonaLog
import log.bytesToShorts
import log.shortsToBytes
import message.ConnectionMessage
import audio.PlayerState
import report.ReportManager
import app.user.AccountInfo
import app.user.UserData

class GameAudioPlugin(val roomDriver: RoomDriver) : PluginBase(), PluginCallback,
    GameAudioListener {

    /**
     * Joins the fields of the stream name built in buildStreamUrl.
     */
    val separator = "_"
    /**
     * Receives the forwarded audio events; while null they are dropped.
     */
    var listener: GameAudioListener? = null

    /*初始化游戏音频重试次数*/
    var initRetryCount: Int = 0

    /**
     * 为 true 时收到自身开始推流消息才会开始播放游戏音频
     */
    @Volatile
    var streamStarted: Boolean = false

    override fun getPluginType(): PluginEnum {
        return PluginEnum.GAME_AUDIO
    }

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {
        when (msgType) {
            AUDIO_START -> {
                onAudioStart()
            }
            AUDIO_STOP -> {
                onAudioStop()
            }
            AUDIO_DATA -> {
                onAudioData(message as MutableList<Any>?)
            }
            AUDIO_ERROR -> {
                onAudioError(message as Int)
            }
            // Resets the counter so a later failure gets three fresh attempts, then fires the
            // pending callback once and removes it, so a second success finds none.
            GAME_AUDIO_INIT_SUCCESS -> {//初始化音频成功，回调成功
                initRetryCount = 0
                SonaLog.logError("GAME_AUDIO_INIT_SUCCESS")
                val callback = roomDriver.acquire(ConnectionCallbackForwarder::class.java)
                if (callback != null) {
                    callback.onSuccess()
                    roomDriver.remove(ConnectionCallbackForwarder::class.java)
                }
            }
            GAME_AUDIO_INIT -> {//重试初始化，超过3次后回调失败
                // Pre-increment: attempts 1, 2 and 3 re-attach and restart the component, and the
                // fourth GAME_AUDIO_INIT reports error 50017 with the message payload as the
                // reason.
                if (++initRetryCount <= 3) {
                    roomDriver.dispatchMessage(AUDIO_CHANGE_START, null)
                    roomDriver.attachComponent(ComponentType.GAME_AUDIO)
                    roomDriver.startComponent(ComponentType.GAME_AUDIO)
                } else {
                    SonaLog.logError("GAME_AUDIO_INIT_FAIL")
                    val callback = roomDriver.acquire(ConnectionCallbackForwarder::class.java)
                    if (callback != null) {
                        callback.onError(
                            50017,
                            (message as String?)
                        )
                        roomDriver.remove(ConnectionCallbackForwarder::class.java)
                    }
                }
            }
            AUDIO_BUFFER -> {
                val flagBean = roomDriver.acquire(FlagBean::class.java)
                // Processing runs only when a FlagBean exists with flag true; a missing bean
                // counts as false.
                if (flagBean?.flag != true) {
                    return
                }
                val buffer = message as? AudioMixBuffer ?: return
                val raw = bytesToShorts(buffer.buffer)
                // The processed samples are written back into the same byte array, so the buffer's
                // owner sees the effect; if applyAudioEffect returns null, the buffer is left as
                // it was.
                shortsToBytes(applyAudioEffect(raw) ?: return, buffer.buffer)

            }
            CONNECTION_MESSAGE -> {
                val msg = message as ConnectionMessage
                if (msg.messageItem == MessageItemEnum.STREAM_START_PUSH) {
                    if (TextUtils.isEmpty(msg.content)) {
                        return
                    }
                    // It starts false, and in this class only a stop-push for the local user sets
                    // it true, so a start-push is ignored until then.
                    if (!streamStarted) {
                        return
                    }
                    try {
                        val jsonObject = JSON.parseObject(msg.content)
                        val supportUid: String? = jsonObject.getString("uid")
                        val ud = roomDriver.acquire(UserData::class.java)
                        // Only a uid matching the local user's uid triggers playback; malformed
                        // JSON is caught and only printed.
                        if (ud != null && TextUtils.equals(supportUid, ud.uid)) {
                            //自身开始推流，开始播放游戏音频
                            roomDriver.post {
                                startStream(null)
                                streamStarted = false
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                } else if (msg.messageItem == MessageItemEnum.STREAM_STOP_PUSH) {
                    if (TextUtils.isEmpty(msg.content)) {
                        return
                    }
                    try {
                        val jsonObject = JSON.parseObject(msg.content)
                        val supportUid: String? = jsonObject.getString("uid")
                        val ud = roomDriver.acquire(UserData::class.java)
                        if (ud != null && TextUtils.equals(supportUid, ud.uid)) {
                            //自身停止推流，停止播放游戏音频
                            roomDriver.post {
                                stopStream(null)
                                streamStarted = true
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Returns null when supplier info, supplier name or user uid is missing, or when building
     * throws; a throw is also reported with code -32002 and type 7.
     */
    fun buildStreamUrl(): String? {
        val ai = roomDriver.acquire(AccountInfo::class.java)
        if (ai?.supplierInfo == null || TextUtils.isEmpty(ai.supplierInfo.supplier)) {
            return null
        }
        val ud = roomDriver.acquire(UserData::class.java)
        if (ud == null || TextUtils.isEmpty(ud.uid)) {
            return null
        }
        try {
            // Layout: prefix, first supplier character, "3", "1", appId followed directly by "0",
            // accountId and uid, each followed by the separator.
            var stream = ai.prefix + separator + ai.supplierInfo.supplier[0] + separator + "3" +
                    separator + "1" + separator + EnvironmentService.getInstance().appId + "0" + separator +
                    ai.accountId + separator + ud.uid + separator
            // 流名补齐或截断为 64 位
            val len: Int = 64 - stream.length
            // Short names are padded with current-time digits; e.g. a 50-character name needs 14,
            // so a 13-digit timestamp is doubled to 26 digits and its first 14 are appended.
            if (len > 0) {
                var ts = System.currentTimeMillis().toString()
                while (ts.length - len < 0) {
                    ts += System.currentTimeMillis().toString()
                }
                val temp = ts.substring(0, len)
                stream += temp
            } else if (len < 0) {
                // Long names keep only their first 64 characters, so the tail, such as part of the
                // uid, can be cut off.
                stream = stream.substring(0, 64)
            }
            return stream
        } catch (e: Throwable) {

            val reportEvent: SonaReportEvent = SonaReportEvent.Builder()
                .setCode(-32002)
                .setMessage(e.message!!)
                .setType(7)
                .build()
            ReportManager.getInstance().report(reportEvent)
        }
        return null
    }

    fun applyAudioEffect(buffer: ShortArray?): ShortArray? {
        if (buffer == null) {
            return null
        }
        // Null when the component or its processor is absent; otherwise the processor's result for
        // these samples.
        return roomDriver.gameAudioComponent?.audioProcessor?.process(buffer)
    }

    override fun onAudioStart() {
        listener?.onAudioStart()
    }

    /**
     * 已准备好时直接回调成功，否则生成流并播放游戏音频
     */
    fun startStream(listener: PluginListener?) {
        // A prepared player short-circuits to success without building a stream; a missing
        // PlayerState counts as not prepared.
        val playerState = roomDriver.acquire(PlayerState::class.java)
        if (playerState != null && playerState.isPrepared) {
            listener?.onSuccess()
            return
        }
        val streamUrl = buildStreamUrl()
        if (!TextUtils.isEmpty(streamUrl)) {
            SonaLog.logError("generateStream: $streamUrl")
            // With no game audio component nothing happens and the listener is never called. On
            // success isPrepared becomes true, so later calls short-circuit. On error it is
            // cleared and the listener gets the code with a fixed reason instead of the
            // component's reason.
            roomDriver.gameAudioComponent?.playGameAudio(streamUrl, object : ActionCallback {
                override fun onSuccess() {
                    val ps = roomDriver.acquire(PlayerState::class.java)
                    if (ps != null) {
                        ps.isPrepared = true
                    }
                    listener?.onSuccess()

                }

                override fun onError(code: Int, reason: String) {
                    val ps = roomDriver.acquire(PlayerState::class.java)
                    if (ps != null) {
                        ps.isPrepared = false
                    }
                    listener?.onError(code, "说话失败")
                }
            })
        } else {
            // An empty or null stream name fails with 50011 without touching the component.
            listener?.onError(50011, "生成流失败")
        }
    }

    override fun onAudioStop() {
        listener?.onAudioStop()
    }

    /**
     * 停止播放游戏音频
     */
    fun stopStream(listener: PluginListener?) {
        // With no game audio component nothing happens and the listener is never called.
        roomDriver.gameAudioComponent?.stopGameAudio(object : ActionCallback {
            override fun onSuccess() {
                val ps = roomDriver.acquire(PlayerState::class.java)
                if (ps != null) {
                    // Clearing readiness makes the next startStream build a stream and play again
                    // instead of short-circuiting.
                    ps.isPrepared = false
                }
                listener?.onSuccess()
            }

            override fun onError(code: Int, reason: String) {
                listener?.onError(code, "停止说话失败")
            }
        })
    }

    override fun onAudioData(data: MutableList<Any>?) {
        // Data events are posted through the room driver, whereas start, stop and error reach the
        // listener directly on the calling thread.
        roomDriver.post {
            listener?.onAudioData(data)
        }
    }

    override fun onAudioError(code: Int) {
        listener?.onAudioError(code)
    }
}
