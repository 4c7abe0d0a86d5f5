/*
 * Serializable snapshot of stream frame rates, bitrates and mean TCP send time in milliseconds,
 * with every field defaulting to zero.
 */
package com.velvatra.sona.component.video

import java.io.Serializable

class VideoStreamStatus(

        var audioFps: Int = 0,
        var videoFps: Int = 0,
        var totalAVBitrate: Int = 0,
        var audioBitrate: Int = 0,
        var videoBitrate: Int = 0,
        var meanTcpSendTimeInMilliseconds: Float = 0.0f,
        var totalAVBitrateProduce: Int = 0

        ) : Serializable {}
