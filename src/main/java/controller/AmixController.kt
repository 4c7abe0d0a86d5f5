package controller

import component.ComponentBinder

/**
 * What the audio-mix plugin hands its mixing commands to.
 */
interface AmixController : ComponentBinder {
    fun stopMixing()
}
