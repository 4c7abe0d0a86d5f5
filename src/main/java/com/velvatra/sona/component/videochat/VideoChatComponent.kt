/*
 * Abstract Component declaring the video chat publish, subscribe and mute operations; each one
 * accepts a nullable ActionCallback.
 */
package com.velvatra.sona.component.videochat

import component.ActionCallback
import component.Component

abstract class VideoChatComponent : Component() {

    abstract fun startPublish(callback: ActionCallback?)

    abstract fun subscribeStream(streamId: String, callback: ActionCallback?)

    /**
     * Targets the audio of one remote user, chosen by userId, unlike the local mute methods.
     */
    abstract fun setRemoteAudioMuted(userId: String, on: Boolean, callback: ActionCallback?)

    abstract fun stopPublish(callback: ActionCallback?)

    abstract fun setLocalAudioMuted(on: Boolean, callback: ActionCallback?)

    abstract fun setLocalVideoMuted(on: Boolean, callback: ActionCallback?)
}
