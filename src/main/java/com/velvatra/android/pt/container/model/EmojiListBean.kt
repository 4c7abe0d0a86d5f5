/*
 * Serializable list of emoji beans, with optional zip path and version.
 */
package com.velvatra.android.pt.container.model

import java.io.Serializable

data class EmojiListBean(val emojiList:ArrayList<EmojiBean>,val zipPath:String?="",val zipVersion:String?=""):Serializable
