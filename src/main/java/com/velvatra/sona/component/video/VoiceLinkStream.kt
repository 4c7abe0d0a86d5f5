/*
 * Serializable description of a voice-link stream: its supplier, type, push and pull modes,
 * current stream id, and a stream-to-room id map.
 */
package com.velvatra.sona.component.video

import java.io.Serializable

data class VoiceLinkStream(
        var supplier: String?,
        var type: String?,
        var pushMode: String?,
        var pullMode: String?,
        /* 推流用,当前流ID */
        var streamId: String?,
        /**
         * 流-房间id map
         */
        var streamRoomId: HashMap<String, String?>
) : Serializable {}
