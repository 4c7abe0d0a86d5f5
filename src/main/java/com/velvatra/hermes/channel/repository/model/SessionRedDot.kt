package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

/**
 * A session's red-dot entry in an offline session sync, as the server sends it.
 */
class SessionRedDot : Serializable
