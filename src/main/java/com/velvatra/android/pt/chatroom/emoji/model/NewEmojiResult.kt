/*
 * Serializable result pairing a nullable zip version with a zip path.
 */
package com.velvatra.android.pt.chatroom.emoji.model

import java.io.Serializable

data class NewEmojiResult(
    var zipVersion: Int?,
    var zipPath: String?
) : Serializable
