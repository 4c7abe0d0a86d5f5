/*
 * Abstract game audio Component: subclasses play a stream by id and stop it, reporting through a
 * nullable ActionCallback, and expose a nullable ShortArrayProcessor.
 */
package com.velvatra.sona.component.audio

import audio.mix.ShortArrayProcessor
import component.ActionCallback
import component.Component

abstract class GameAudioComponent : Component() {

    abstract fun playGameAudio(streamId: String?, componentCallback: ActionCallback?)

    abstract fun stopGameAudio(componentCallback: ActionCallback?)

    abstract fun getGameAudio(): ShortArrayProcessor?
}
