/*
 * Serializable request body that carries a replaceable list of SessionRquest entries.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class SessionBaseInfoRequest (
        var sessions: List<SessionRquest>

        ) : Serializable
