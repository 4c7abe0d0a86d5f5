/*
 * Declares a player's calls, with Status, PlayPattern and Index as its value sets; PlayPattern
 * offers only LOCAL.
 */
package com.velvatra.sona.component.audio

import audio.mix.MixCallback

/**
 * 背景音播放器。
 */
interface IAudioPlayer {

    enum class Status { IDLE, PLAY, PAUSE }

    enum class PlayPattern { LOCAL }

    enum class Index { NONE, ONE }

    fun getCurrentPosition(): Long

    /** 设置音量 */
    fun H(volume: Int)

    fun pause()

    /** 跳到 position */
    fun B(position: Long)

    /** 播放 url */
    fun x(url: String, pattern: PlayPattern)

    fun M(callback: MixCallback?)
}
