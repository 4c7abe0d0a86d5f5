package com.velvatra.sona.component.video

import java.io.Serializable
import java.nio.ByteBuffer

/**
 * 音视频输入数据
 * bufLen数据有效长度
 */
class VideoMediaSource(
        var bufLen: Int = 0,
        var buffer: ByteBuffer? = null
) : Serializable
