/*
 * Carries out video chat actions on the room driver's video chat component. Every action first
 * checks that the room has the VIDEO_CHAT component and fails with 50001 if not, then calls one
 * component method whose callback forwards the outcome to the caller's listener. Most callbacks
 * also record the outcome in the driver's PlaybackFlags, which VideoChatController.restoreState
 * reads to replay actions. onAnswered subscribes to a 64-character stream name built by
 * buildStreamName.
 */
package app.room.mute

import component.ActionCallback
import app.plugin.PluginListener
import app.user.AccountInfo
import app.user.UserData
import app.videochat.VideoChatPlugin
import audio.PlaybackFlags
import com.velvatra.environment.EnvironmentService
import com.velvatra.sona.driver.ComponentType
import com.velvatra.sona.report.SonaReportEvent
import report.ReportManager
import userdata.RoomDriver

class RoomVideoChat(val roomDriver: RoomDriver) : VideoChatPlugin {

    override fun onSessionStarted(
        userId: String,
        paused: Boolean,
        callback: PluginListener?
    ) {
        // An empty userId gets the same 50001 code as a missing component; the result goes through
        // StreamCallback, so no PlaybackFlags field changes and restoreState never replays this
        // call.
        if (userId.isEmpty() || !roomDriver.hasComponent(ComponentType.VIDEO_CHAT)) {
            callback?.onError(50001, "房间状态不对")
            return
        }
        roomDriver.videoChatComponent?.setRemoteAudioMuted(userId, paused, StreamCallback(callback))
    }

    override fun onHangUp(callback: PluginListener?) {
        if (!roomDriver.hasComponent(ComponentType.VIDEO_CHAT)) {
            callback?.onError(50001, "房间状态不对")
            return
        }
        // Success sets isLooping, which makes restoreState call onHangUp again after an audio
        // restart; failure clears it so no replay happens.
        roomDriver.videoChatComponent?.startPublish(object : ActionCallback {
            override fun onSuccess() {
                roomDriver.acquire(PlaybackFlags::class.java)?.isLooping = true
                callback?.onSuccess()
            }

            override fun onError(code: Int, reason: String) {
                roomDriver.acquire(PlaybackFlags::class.java)?.isLooping = false
                callback?.onError(code, reason)
            }
        })
    }

    override fun onMicToggled(enabled: Boolean, callback: PluginListener?) {
        if (!roomDriver.hasComponent(ComponentType.VIDEO_CHAT)) {
            callback?.onError(50001, "房间状态不对")
            return
        }
        roomDriver.videoChatComponent?.setLocalAudioMuted(enabled, object : ActionCallback {
            override fun onSuccess() {
                // For a non-null Boolean, enabled != false equals enabled, so isMuted mirrors the
                // last successful request; on error the flag keeps its old value.
                roomDriver.acquire(PlaybackFlags::class.java)?.isMuted = enabled != false
                callback?.onSuccess()
            }

            override fun onError(code: Int, reason: String) {
                callback?.onError(code, reason)
            }
        })
    }

    override fun onCameraToggled(enabled: Boolean, callback: PluginListener?) {
        if (!roomDriver.hasComponent(ComponentType.VIDEO_CHAT)) {
            callback?.onError(50001, "房间状态不对")
            return
        }
        roomDriver.videoChatComponent?.setLocalVideoMuted(enabled, object : ActionCallback {
            override fun onSuccess() {
                // isEnabled likewise tracks the last successful request; restoreState replays
                // onCameraToggled(false) only when it is false.
                roomDriver.acquire(PlaybackFlags::class.java)?.isEnabled = enabled != false
                callback?.onSuccess()
            }

            override fun onError(code: Int, reason: String) {
                callback?.onError(code, reason)
            }
        })
    }

    override fun onSpeakerToggled(callback: PluginListener?) {
        if (!roomDriver.hasComponent(ComponentType.VIDEO_CHAT)) {
            callback?.onError(50001, "房间状态不对")
            return
        }
        // A successful stop clears isLooping so a later restore does not publish again; on failure
        // the code is kept but the reason becomes a fixed message.
        roomDriver.videoChatComponent?.stopPublish(object : ActionCallback {
            override fun onSuccess() {
                roomDriver.acquire(PlaybackFlags::class.java)?.isLooping = false
                callback?.onSuccess()
            }

            override fun onError(code: Int, reason: String) {
                callback?.onError(code, "停止说话失败")
            }
        })
    }

    override fun onAnswered(callback: PluginListener?) {
        if (!roomDriver.hasComponent(ComponentType.VIDEO_CHAT)) {
            callback?.onError(50001, "房间状态不对")
            return
        }
        // When an earlier subscribe already succeeded, the call succeeds at once without
        // subscribing again; missing flags count as not prepared.
        val state = roomDriver.acquire(PlaybackFlags::class.java)
        if (state != null && state.isPrepared) {
            callback?.onSuccess()
            return
        }
        val stream = buildStreamName()
        // buildStreamName returns null when an input is missing or building throws, which surfaces
        // here as error 50011.
        if (stream.isNullOrEmpty()) {
            callback?.onError(50011, "生成流失败")
            return
        }
        log("generateStream: $stream")
        roomDriver.videoChatComponent?.subscribeStream(stream, object : ActionCallback {
            override fun onSuccess() {
                roomDriver.acquire(PlaybackFlags::class.java)?.isPrepared = true
                callback?.onSuccess()
            }

            override fun onError(code: Int, reason: String) {
                // A failed subscribe clears isPrepared so the next onAnswered retries, and the
                // reason is replaced with a fixed message.
                roomDriver.acquire(PlaybackFlags::class.java)?.isPrepared = false
                callback?.onError(code, "推流失败")
            }
        })
    }

    class StreamCallback(private val callback: PluginListener?) : ActionCallback {
        override fun onSuccess() {
            callback?.onSuccess()
        }

        override fun onError(code: Int, reason: String) {
            callback?.onError(code, reason)
        }
    }


    /**
     * Returns null when the account, its stream config, a non-empty supplier, the user data or a
     * non-empty uid is missing; otherwise the result is exactly 64 characters long.
     */
    private fun buildStreamName(): String? {
        val account = roomDriver.acquire(AccountInfo::class.java) ?: return null
        val stream = account.streamConfig ?: return null
        if (stream.supplier.isNullOrEmpty()) return null
        val user = roomDriver.acquire(UserData::class.java) ?: return null
        if (user.uid.isNullOrEmpty()) return null
        try {
            val builder = StringBuilder()
            builder.append(user.uid)
            builder.append(EnvironmentService.getInstance().appId)
            builder.append(account.channel)
            // Only the first element of supplier is used; the isNullOrEmpty check above guarantees
            // it exists.
            builder.append(stream.supplier[0])
            builder.append(3)
            builder.append(account.platform)
            // Example: a 40-character prefix gives suffix 24; a millisecond timestamp is 13
            // digits, so the loop joins two readings (26 digits) and the first 24 are appended,
            // giving 64.
            val suffix = 64 - builder.length
            if (suffix > 0) {
                // Pad trailing timestamp to keep stream id at a fixed length.
                var seed = System.currentTimeMillis().toString()
                while (seed.length - suffix < 0) {
                    seed += System.currentTimeMillis().toString()
                }
                builder.append(seed.substring(0, suffix))
            } else if (suffix < 0) {
                // An over-long prefix, e.g. 70 characters, is cut to its first 64; a prefix of
                // exactly 64 skips both branches and is returned as built.
                val truncated = StringBuilder(64)
                for (i in 0..63) {
                    truncated.append(builder[i])
                }
                return truncated.toString()
            }
            return builder.toString()
        } catch (throwable: Throwable) {
            // Any exception while building is reported as event code -32002 with type 7 and turned
            // into a null result.
            val eventBuilder = SonaReportEvent.Builder()
            eventBuilder.setCode(-32002)
            eventBuilder.setMessage(throwable.message ?: "")
            eventBuilder.setType(7)
            ReportManager.report(eventBuilder.build())
            return null
        }
    }
}
