package chat.bridge

import com.velvatra.hermes.adapter.entity.HMMessage

/**
 * Gives the session info (HmSessionInfoExt form) that a received message carries, stored as its
 * hmSI; fromNim tells whether it came over NIM.
 */
interface StatusListener {
    fun convert(fromNim: Boolean, message: HMMessage): Any?
}
