/*
 * Forwards audio player calls to the room's audio component, and each call does nothing unless the
 * room has an AUDIO component. Most calls also copy what they set (listener, url, play pattern,
 * status, volume index) onto the current track of a PlayerState acquired from the room driver.
 * That saved track lets onMessage restore playback across a rebuild. AUDIO_REBUILD_START saves the
 * current position, and AUDIO_REBUILD_END replays observer, url, pause, index and position from
 * the PlayerState it receives.
 */
package app.room.plugin

import app.plugin.PluginCallback
import audio.PlayerState
import audio.mix.MixCallback
import audio.observer.PlayerObserver
import bean.RoomBase
import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.audio.IAudioPlayer
import com.velvatra.sona.driver.ComponentType
import com.velvatra.sona.plugin.entity.PluginEnum
import userdata.RoomDriver

/**
 * @desc :音频背景音代理
 */
class AudioPlayerPlugin(private val roomDriver: RoomDriver) :
    PluginBase(), PluginCallback<RoomBase, PlayerObserver>, IAudioPlayer {

    override fun handle(callback: PlayerObserver) {
        registerObserver(callback)
    }

    /**
     * 添加播放器的监听对象
     */
    fun registerObserver(observer: PlayerObserver?) {
        // Without an AUDIO component the observer is neither registered nor saved, so a later
        // rebuild cannot restore it.
        if (roomDriver.hasComponent(ComponentType.AUDIO)) {
            roomDriver.getAudioComponent()?.l()?.M(ObserverCallback(observer))
            var current = roomDriver.acquire(PlayerState::class.java)
            if (current != null) {
                // A track is created when missing so the listener has somewhere to live;
                // AUDIO_REBUILD_END re-registers it from track.listener.
                if (current.getCurrentTrack() == null) {
                    current.currentTrack = audio.Track()
                }
                current.getCurrentTrack()?.listener = observer
            }
        }
    }

    /**
     * 获取当前播放的进度
     */
    override fun getCurrentPosition(): Long {
        if (roomDriver.hasComponent(ComponentType.AUDIO)) {
            // Gives 0 when the component or its l() is null, the same as having no AUDIO
            // component.
            return roomDriver.getAudioComponent()?.l()?.getCurrentPosition() ?: 0
        }
        return 0
    }

    override fun H(volume: Int) {
        if (roomDriver.hasComponent(ComponentType.AUDIO)) {
            roomDriver.getAudioComponent()?.l()?.H(volume)
            // The value is kept as the track's index; on rebuild it is re-applied through H unless
            // it is -1.
            roomDriver.acquire(PlayerState::class.java)?.getCurrentTrack()?.index = volume
        }
    }

    /**
     * 暂停当前播放
     */
    override fun pause() {
        if (roomDriver.hasComponent(ComponentType.AUDIO)) {
            roomDriver.getAudioComponent()?.l()?.pause()
            // Recording PAUSE lets the rebuild path pause again right after it restarts the url.
            roomDriver.acquire(PlayerState::class.java)?.getCurrentTrack()?.status =
                IAudioPlayer.Status.PAUSE
        }
    }

    override fun B(position: Long) {
        if (roomDriver.hasComponent(ComponentType.AUDIO)) {
            // The position is not saved here; a rebuild instead seeks to the position captured at
            // AUDIO_REBUILD_START.
            roomDriver.getAudioComponent()?.l()?.B(position)
        }
    }

    override fun x(url: String, pattern: IAudioPlayer.PlayPattern) {
        if (roomDriver.hasComponent(ComponentType.AUDIO)) {
            roomDriver.getAudioComponent()?.l()?.x(url, pattern)
            var current = roomDriver.acquire(PlayerState::class.java)
            if (current != null) {
                // As in registerObserver, a missing track is created so the url and pattern
                // survive for a rebuild.
                if (current.getCurrentTrack() == null) {
                    current.currentTrack = audio.Track()
                }
                current.getCurrentTrack()?.url = url
                current.getCurrentTrack()?.playPattern = pattern
                current.getCurrentTrack()?.status =
                    IAudioPlayer.Status.PLAY
            }
        }
    }

    class ObserverCallback(private val observer: PlayerObserver?) : MixCallback

    override fun M(callback: MixCallback?) {
        // Always throws; mix callbacks cannot be set through this plugin.
        throw  IllegalStateException("不支持此接口")
    }


    override fun getPluginType(): PluginEnum {
        return PluginEnum.APLAYER
    }

    override fun release() {
        super.release()
        // Clearing the listener keeps a later rebuild from registering the old observer again.
        roomDriver.acquire(PlayerState::class.java)?.getCurrentTrack()?.listener = null
    }

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {
        when (msgType) {
            ComponentMessage.AUDIO_REBUILD_START -> {
                // The position is stored in duration, so 42000 saved here becomes B(42000) at
                // rebuild end; with no audio component it saves 0.
                roomDriver.acquire(PlayerState::class.java)?.getCurrentTrack()
                    ?.setDuration(getCurrentPosition())
            }
            ComponentMessage.AUDIO_REBUILD_END -> {
                // The message must be a PlayerState, or the cast throws.
                var audioTrack = (message as PlayerState)
                if (null != audioTrack) {
                    audioTrack.getCurrentTrack()?.let { track ->
                        if (track.status != IAudioPlayer.Status.IDLE) {
                            track.listener?.let { registerObserver(it) }
                            track.url?.let { it1 ->
                                val wasPaused = track.status == IAudioPlayer.Status.PAUSE
                                // The order is x, then pause, then H, then B; -1 in index or
                                // duration means no value was recorded.
                                x(it1, track.playPattern)
                                if (wasPaused) {
                                    pause()
                                }
                                if (track.index != -1) {
                                    H(track.index)
                                }
                                if (track.duration != -1L) {
                                    B(track.duration)
                                }
                            }
                        }
                    }
                }
            }
            else -> {

            }
        }
    }
}
