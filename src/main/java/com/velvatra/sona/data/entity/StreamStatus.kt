/*
 * Holds one snapshot of stream statistics: audio and video frame rates and bitrates as strings
 * that default to "0", capture frame rates as integers, and a protocol name that defaults to
 * "RTMP". toString, hashCode and equals are written out by hand over all seven fields. Each body
 * is wrapped in an AppMethodBeat.i/o pair that shares one number per method.
 */
package com.velvatra.sona.data.entity

import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

/**
 * The properties are var, so changing one after the object is used as a hash key changes its hash
 * and breaks lookup.
 */
data class StreamStatus(
    var audioFps: String = "0",
    var videoFps: String = "0",
    var audioBitrate: String = "0",
    var videoBitrate: String = "0",
    var captureVideoFps: Int = 0,
    var captureAudioFps: Int = 0,
    var protocol: String ="RTMP"
): Serializable{
    override fun toString(): String {
        AppMethodBeat.i(5780);
        val str = "StreamStatus(audioFps=$audioFps, videoFps=$videoFps, audioBitrate=$audioBitrate, videoBitrate=$videoBitrate, captureVideoFps=$captureVideoFps, captureAudioFps=$captureAudioFps, protocol=$protocol)"
        AppMethodBeat.o(5780);
        return str;
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(5781);
        // Folds the fields in declaration order as 31 * result + next, and the two Int fields add
        // their own value instead of a hash.
        var result = audioFps.hashCode()
        result = 31 * result + videoFps.hashCode()
        result = 31 * result + audioBitrate.hashCode()
        result = 31 * result + videoBitrate.hashCode()
        result = 31 * result + captureVideoFps
        result = 31 * result + captureAudioFps
        result = 31 * result + protocol.hashCode()
        AppMethodBeat.o(5781);
        return result
    }

    override fun equals(other: Any?): Boolean {
        // Every early return calls AppMethodBeat.o(5783) before leaving, so each entry mark is
        // matched by an exit mark.
        AppMethodBeat.i(5783);
        if (this === other) {
            AppMethodBeat.o(5783);
            return true
        };
        if (other !is StreamStatus) { AppMethodBeat.o(5783); return false };

        if (audioFps != other.audioFps) { AppMethodBeat.o(5783); return false }
        if (videoFps != other.videoFps) { AppMethodBeat.o(5783); return false }
        if (audioBitrate != other.audioBitrate) { AppMethodBeat.o(5783); return false }
        if (videoBitrate != other.videoBitrate) { AppMethodBeat.o(5783); return false }
        if (captureVideoFps != other.captureVideoFps) { AppMethodBeat.o(5783); return false }
        if (captureAudioFps != other.captureAudioFps) { AppMethodBeat.o(5783); return false }
        if (protocol != other.protocol) { AppMethodBeat.o(5783); return false }
        AppMethodBeat.o(5783);
        return true
    }


}
