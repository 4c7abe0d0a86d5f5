/*
 * Abstract room audio Component: subclasses initialize audio, play and mute streams by id, switch
 * the microphone and speaker, and stop, reporting each action through a nullable ActionCallback;
 * they also expose a player, a ViewCallback config and a stream list, all nullable.
 */
package com.velvatra.sona.component.audio

import audio.mix.StreamInfo
import audio.mix.ViewCallback
import component.ActionCallback
import component.Component

abstract class AudioComponent : Component() {

    abstract fun initAudio(componentCallback: ActionCallback?)

    abstract fun playStream(streamId: String?, componentCallback: ActionCallback?)

    abstract fun setStreamMuted(streamId: String?, on: Boolean, componentCallback: ActionCallback?)

    abstract fun stopAudio(componentCallback: ActionCallback?)

    abstract fun setMicrophoneEnabled(on: Boolean, componentCallback: ActionCallback?)

    abstract fun setSpeakerEnabled(on: Boolean, componentCallback: ActionCallback?)

    abstract fun getPlayer(): IAudioPlayer?

    abstract fun getAudioConfig(): ViewCallback?

    abstract fun getStreams(): List<StreamInfo>?

}
