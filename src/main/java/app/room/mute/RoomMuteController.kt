/*
 * Turns room connection messages about muting into calls on the video chat plugin. Stream mute and
 * mute command messages are parsed into stream or account ids, and each id is posted to roomDriver
 * as its own task. That task calls plugin.onSessionStarted and, on success, reports the new state
 * to pluginObserver. Mute and unmute messages naming the current user post onSpeakerToggled or
 * onAnswered and keep the muted flag in step, so an unmute is ignored until that flag is set. Each
 * entry point reads account or user data fresh from roomDriver.acquire.
 */
package app.room.mute

import android.text.TextUtils
import app.plugin.PluginListener
import chat.ChatResult
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.sona.data.StreamSupplierEnum
import connection.ConnectionMessage
import log.SonaLog
import presenter.base.DisposablePresenter
import app.stream2.StreamRoomKey
import app.user.AccountInfo
import app.user.UserData
import userdata.RoomDriver
import app.videochat.VideoChatPlugin

/**
 * roomDriver supplies AccountInfo and UserData and runs every plugin call through post;
 * pluginObserver hears about stream state only after a plugin call succeeds.
 */
class RoomMuteController(roomDriver: RoomDriver, pluginObserver: ChatResult, apiRegister: DisposablePresenter, plugin: VideoChatPlugin) {
    private val pluginObserver: ChatResult
    private val roomDriver: RoomDriver
    private val plugin: VideoChatPlugin
    /**
     * Written only inside tasks handed to roomDriver.post and read directly in onUnmuteMessage;
     * volatile makes the posted write visible to that read on whichever thread calls it.
     */
    @Volatile
    private var muted: Boolean

    init {
        AppMethodBeat.i(8903)
        muted = false
        this.pluginObserver = pluginObserver
        this.roomDriver = roomDriver
        this.plugin = plugin
        AppMethodBeat.o(8903)
    }

    /**
     * When AccountInfo or its streamConfig is missing, nothing is muted at all, unlike muteStream,
     * which falls back to the stream id.
     */
    fun muteStreamsBySupplier(streams: JSONArray?, accIdList: JSONArray?, mute: Boolean) {
        AppMethodBeat.i(8901)
        val accInfo: AccountInfo? = roomDriver.acquire(AccountInfo::class.java)
        if (accInfo != null && accInfo.streamConfig != null) {
            val sup: String? = accInfo.streamConfig.supplier
            // Tencent addresses streams by account id, other suppliers by stream id
            if (StreamSupplierEnum.TENCENT.getSupplierName() == sup) {
                muteStreams(accIdList, mute)
            } else {
                muteStreams(streams, mute)
            }
        }
        AppMethodBeat.o(8901)
    }

    /**
     * Posts one task per non-empty id; null or blank entries are skipped, and a null array does
     * nothing. Each task captures its own id, so a later callback reports the right stream.
     */
    fun muteStreams(streams: JSONArray?, mute: Boolean) {
        AppMethodBeat.i(8902)
        if (streams == null) {
            AppMethodBeat.o(8902)
            return
        }
        val len: Int = streams.size()
        for (i in 0 until len) {
            val id = streams.getString(i)
            if (!TextUtils.isEmpty(id)) {
                roomDriver.post(object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(8864)
                        // On failure only a log line is written; pluginObserver hears nothing, so
                        // the reported state stays unchanged.
                        plugin.onSessionStarted(id, mute, object : PluginListener {
                            override fun onError(code: Int, reason: String) {
                                AppMethodBeat.i(8822)
                                SonaLog.logError("静音失败 code:$code, reason:$reason")
                                AppMethodBeat.o(8822)
                            }

                            override fun onSuccess() {
                                AppMethodBeat.i(8820)
                                // The uid and room id are unknown here, so the key carries only
                                // the stream id; mute true is reported as state 1 and false as 0.
                                val sKey = StreamRoomKey("", "", id)
                                pluginObserver.onStreamState(if (mute) 1 else 0, sKey)
                                AppMethodBeat.o(8820)
                            }
                        })
                        AppMethodBeat.o(8864)
                    }
                })
            }
        }
        AppMethodBeat.o(8902)
    }

    /**
     * status 1 means mute. Any other value, for example 2, calls the plugin with false, yet
     * onSuccess forwards the raw status, so 2 is reported as 2.
     */
    fun muteStream(streamId: String, accId: String, uid: String, roomId: String, status: Int) {
        AppMethodBeat.i(8900)
        val accInfo: AccountInfo? = roomDriver.acquire(AccountInfo::class.java)
        val id: String
        id = if (accInfo != null && accInfo.streamConfig != null) {
            val sup: String? = accInfo.streamConfig.supplier
            // Tencent addresses streams by account id, other suppliers by stream id
            if (StreamSupplierEnum.TENCENT.getSupplierName() == sup) accId else streamId
        } else {
            streamId
        }
        // An empty resolved id, such as a blank accId when the account id is chosen, sends nothing
        // to the plugin.
        if (!TextUtils.isEmpty(id)) {
            roomDriver.post(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(8787)
                    plugin.onSessionStarted(id, status == 1, object : PluginListener {
                        override fun onError(code: Int, reason: String) {
                            AppMethodBeat.i(8767)
                            SonaLog.logError("静音失败 code:$code, reason:$reason")
                            AppMethodBeat.o(8767)
                        }

                        override fun onSuccess() {
                            AppMethodBeat.i(8766)
                            val sKey = StreamRoomKey(uid, roomId, id)
                            pluginObserver.onStreamState(status, sKey)
                            AppMethodBeat.o(8766)
                        }
                    })
                    AppMethodBeat.o(8787)
                }
            })
        }
        AppMethodBeat.o(8900)
    }

    /**
     * Expects roomId, isMute and a streamList of objects with streamId, accId and uid, and hands
     * each entry to muteStream with the shared roomId and status.
     */
    fun onStreamMuteMessage(message: ConnectionMessage) {
        AppMethodBeat.i(8896)
        val content: String? = message.getContent()
        if (content.isNullOrEmpty()) {
            AppMethodBeat.o(8896)
            return
        }
        try {
            val json: JSONObject = JSON.parseObject(message.getContent())
            val roomId = json.getString("roomId")
            // getIntValue yields 0 when isMute is absent, which muteStream treats as unmute.
            val status: Int = json.getIntValue(("isMute"))
            val streamList: JSONArray? = json.getJSONArray("streamList")
            if (streamList == null) {
                AppMethodBeat.o(8896)
                return
            }
            val len: Int = streamList.size()
            for (i in 0 until len) {
                val temp: JSONObject = streamList.getJSONObject(i)
                val streamId = temp.getString(("streamId"))
                val accId = temp.getString("accId")
                val uid = temp.getString("uid")
                muteStream(streamId, accId, uid, roomId, status)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(8896)
    }

    /**
     * Acts only when the current user's uid appears in receive (unmute) or in abort (mute);
     * without a UserData uid, the message is ignored.
     */
    fun onMuteCommandMessage(message: ConnectionMessage) {
        AppMethodBeat.i(8897)
        if (TextUtils.isEmpty(message.getContent())) {
            AppMethodBeat.o(8897)
            return
        }
        try {
            val userData: UserData? = roomDriver.acquire(UserData::class.java)
            if (userData == null || userData.uid.isNullOrEmpty()) {
                AppMethodBeat.o(8897)
                return
            }
            val json: JSONObject = JSON.parseObject(message.getContent())
            json.getString("roomId")
            val streams = json.getJSONArray("streamList")
            val accStreams = json.getJSONArray("accIdList")
            // At least one list must exist, but muteStreamsBySupplier may still pick the null one,
            // and then muteStreams does nothing.
            if (streams == null && accStreams == null) {
                AppMethodBeat.o(8897)
                return
            }
            val myUid: String? = userData.uid
            var `is`: Boolean
            val uids: JSONArray? = json.getJSONArray("receive")
            `is` = false
            // receive is checked first and returns on a match, so a uid in both lists is unmuted:
            // with myUid 7, receive [7] and abort [7], only the false call runs.
            if (uids != null && uids.size() > 0) {
                for (i in 0 until uids.size()) {
                    val uid: String? = uids.getString(i)
                    if (TextUtils.equals(myUid, uid)) {
                        `is` = true
                        break
                    }
                }
            }
            if (`is`) {
                muteStreamsBySupplier(streams, accStreams, false)
                AppMethodBeat.o(8897)
                return
            }
            `is` = false
            val disableUids: JSONArray? = json.getJSONArray("abort")
            if (disableUids != null && disableUids.size() > 0) {
                for (i in 0 until disableUids.size()) {
                    val uid: String? = disableUids.getString(i)
                    if (TextUtils.equals(myUid, uid)) {
                        `is` = true
                        break
                    }
                }
            }
            // A uid found in neither list leaves the streams untouched.
            if (`is`) {
                muteStreamsBySupplier(streams, accStreams, true)
                AppMethodBeat.o(8897)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(8897)
    }

    /**
     * Proceeds only after an earlier onMuteMessage task has set muted, and only when the message
     * uid equals the current user's uid.
     */
    fun onUnmuteMessage(message: ConnectionMessage) {
        AppMethodBeat.i(8898)
        if (TextUtils.isEmpty(message.getContent())) {
            AppMethodBeat.o(8898)
            return
        }
        if (!muted) {
            AppMethodBeat.o(8898)
            return
        }
        try {
            val json: JSONObject = JSON.parseObject(message.getContent())
            val usrId: String? = json.getString("uid")
            val userData: UserData? = roomDriver.acquire(UserData::class.java)
            if (userData == null) {
                AppMethodBeat.o(8898)
                return
            }
            if (userData.uid == usrId) {
                roomDriver.post(object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(8866)
                        // muted is cleared inside the task after the plugin call, not when the
                        // message arrives.
                        plugin.onAnswered(null as String?)
                        muted = false
                        AppMethodBeat.o(8866)
                    }
                })
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        AppMethodBeat.o(8898)
    }

    /**
     * The uid must be non-empty and equal the current user's uid; a missing UserData makes the
     * comparison fail, so nothing is posted.
     */
    fun onMuteMessage(message: ConnectionMessage) {
        AppMethodBeat.i(8899)
        if (TextUtils.isEmpty(message.getContent())) {
            AppMethodBeat.o(8899)
            return
        }
        try {
            val json: JSONObject = JSON.parseObject(message.getContent())
            val usrId: String? = json.getString("uid")
            val userData: UserData? = roomDriver.acquire(UserData::class.java)
            if (!usrId.isNullOrEmpty() && usrId == userData?.uid) {
                roomDriver.post(object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(8870)
                        plugin.onSpeakerToggled(null as String?)
                        // Setting the flag here is what lets a later onUnmuteMessage act.
                        muted = true
                        AppMethodBeat.o(8870)
                    }
                })
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        AppMethodBeat.o(8899)
    }
}
