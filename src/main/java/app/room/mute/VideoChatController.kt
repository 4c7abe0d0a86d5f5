/*
 * Acts as the video chat plugin for a room, joining the action layer, a listener and incoming
 * component messages. Construction registers fresh PlaybackFlags with the room driver and builds a
 * RoomVideoChat for actions and a RoomMuteController for message items. VideoChatPlugin calls are
 * forwarded to RoomVideoChat, while ChatResult events go to the listener set through handle. When
 * audio starts, the actions recorded in PlaybackFlags are replayed so the new session keeps the
 * earlier state.
 */
package app.room.mute

import app.plugin.PluginListener
import app.room.plugin.PluginBase
import app.stream.StreamUser
import app.stream2.StreamRoomKey
import app.videochat.VideoChatPlugin
import audio.PlaybackFlags
import bean.DataBean
import callback.ResultCallbackForwarder
import chat.ChatResult
import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.connection.MessageItemEnum
import com.velvatra.sona.plugin.entity.PluginEnum
import connection.ConnectionMessage
import userdata.RoomDriver

// onMessage dispatches component events and message items.

class VideoChatController constructor(private val roomDriver: RoomDriver) : PluginBase(),
    VideoChatPlugin, ChatResult {

    /**
     * Set by handle and cleared by release; events arriving while it is null are dropped.
     */
    private var listener: ChatResult? = null
    private val actions: VideoChatPlugin
    private val messageRouter: RoomMuteController

    init {
        // Fresh flags are provided before any action runs, so RoomVideoChat's callbacks find an
        // instance to record into.
        roomDriver.provide(PlaybackFlags())
        PluginHolder(roomDriver, this)
        actions = RoomVideoChat(roomDriver)
        messageRouter = RoomMuteController(roomDriver, this, this, actions)
    }

    override fun handle(callback: ChatResult) { listener = callback }

    override fun onConnected() { listener?.onConnected() }
    override fun onDisconnected() { listener?.onDisconnected() }
    override fun onError(code: Int) { listener?.onError(code) }
    /**
     * Sound levels are posted through the room driver instead of being delivered on the calling
     * thread, and the listener is read only when the task runs, so a release in between drops
     * them.
     */
    override fun onSoundLevel(levels: List<Any?>?) {
        roomDriver.post(object : Runnable {
            override fun run() {
                (listener as? ChatResult)?.onSoundLevel(levels)
            }
        })
    }
    override fun onStreamState(silent: Int, user: StreamRoomKey?) {
        listener?.onStreamState(silent, user)
    }
    override fun onStreamEvent(type: Int, user: StreamRoomKey?) {
        listener?.onStreamEvent(type, user)
    }

    override fun onHangUp(callback: PluginListener?) { actions.onHangUp(callback) }
    override fun onAnswered(callback: PluginListener?) { actions.onAnswered(callback) }
    override fun onCameraToggled(enabled: Boolean, callback: PluginListener?) { actions.onCameraToggled(enabled, callback) }
    override fun onMicToggled(enabled: Boolean, callback: PluginListener?) { actions.onMicToggled(enabled, callback) }
    override fun onSpeakerToggled(callback: PluginListener?) { actions.onSpeakerToggled(callback) }
    override fun onSessionStarted(userId: String, paused: Boolean, callback: PluginListener?) {
        actions.onSessionStarted(userId, paused, callback)
    }

    override fun getPluginType(): PluginEnum? = PluginEnum.VIDEO_CHAT

    override fun onMessage(type: ComponentMessage?, content: Any?) {
        if (type == null) return
        when (type) {
            ComponentMessage.TYPE_ENGINE_CONNECTED -> onConnected()
            ComponentMessage.TYPE_ENGINE_DISCONNECTED -> onDisconnected()
            // content must be an Int error code here; any other type throws a ClassCastException.
            ComponentMessage.TYPE_ENGINE_ERROR -> listener?.onError(content as Int)
            ComponentMessage.TYPE_AUDIO_ERROR -> {
                roomDriver.acquire(ResultCallbackForwarder::class.java)?.run {
                    onError(51002, content as String)
                }
                // The forwarder is removed after its error, so each registered forwarder hears at
                // most one audio result.
                roomDriver.remove(ResultCallbackForwarder::class.java)
            }
            ComponentMessage.TYPE_AUDIO_START -> {
                // restoreState runs before the forwarder is told of success, so the replayed
                // actions are already issued when it hears.
                restoreState()
                roomDriver.acquire(ResultCallbackForwarder::class.java)?.run {
                    onSuccess()
                    roomDriver.remove(ResultCallbackForwarder::class.java)
                }
            }
            ComponentMessage.TYPE_REMOTE_USER_START -> {
                val user = content as StreamUser
                // Stream event type 1 marks a remote user starting and 0 one stopping; the key's
                // third field is left empty.
                onStreamEvent(
                    1,
                    StreamRoomKey(user.userId, user.userName, "", user.streamId)
                )
            }
            ComponentMessage.TYPE_REMOTE_USER_STOP -> {
                val user = content as StreamUser
                onStreamEvent(
                    0,
                    StreamRoomKey(user.userId, user.userName, "", user.streamId)
                )
            }
            ComponentMessage.TYPE_AUDIO_SLIENT -> onSoundLevel(content as List<Any?>)
            ComponentMessage.TYPE_CONNECTION_STATE_ERROR -> {
                // Connection error 70001 clears isPrepared so the next onAnswered subscribes again
                // instead of returning early.
                if (70001 == (content as Int)) {
                    roomDriver.acquire(PlaybackFlags::class.java)?.isPrepared = false
                }
            }
            ComponentMessage.TYPE_MESSAGE_ITEM -> {
                dispatchMessageItem(content)
            }
            else -> {}
        }
    }

    private fun dispatchMessageItem(content: Any?) {
        // Content that is not a ConnectionMessage is ignored, as are item types other than these
        // four.
        val msg = content as? ConnectionMessage ?: return
        when (msg.itemType) {
            MessageItemEnum.STREAM_MUTE_USER     -> messageRouter.onStreamMuteMessage(msg)
            MessageItemEnum.LISTEN_CHAT_MUTE     -> messageRouter.onMuteCommandMessage(msg)
            MessageItemEnum.LISTEN_CHAT_UNMUTE -> messageRouter.onUnmuteMessage(msg)
            MessageItemEnum.LISTEN_CHAT_MUTED_VOTED -> messageRouter.onMuteMessage(msg)
            else -> {}
        }
    }

    /**
     * Swapping in default flags before the replay matters: with the old isPrepared still true,
     * onAnswered would return at once without subscribing. Each replayed call passes a null
     * callback and records its outcome into the new flags; for example, old flags with isLooping
     * and isMuted true lead to startPublish and then setLocalAudioMuted(true).
     */
    private fun restoreState() {
        val state = roomDriver.acquire(PlaybackFlags::class.java)
        roomDriver.provide(PlaybackFlags())
        if (state == null) return
        if (state.isLooping) onHangUp(null)
        if (state.isPrepared) onAnswered(null)
        if (state.isMuted) onMicToggled(true, null)
        if (!state.isEnabled) onCameraToggled(false, null)
    }

    /**
     * Clearing the listener means later events and pending sound-level tasks reach no one.
     */
    override fun release() {
        super.release()
        roomDriver.remove(DataBean::class.java)
        listener = null
    }
}
