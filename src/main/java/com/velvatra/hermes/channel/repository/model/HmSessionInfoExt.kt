/*
 * Mutable serializable holder of nullable team, from and to names and avatars, plus two nullable
 * Long fields, siv and teamVersion, starting at 0.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

class HmSessionInfoExt : Serializable {
    var teamAvatar: String? = null
    var teamName: String? = null
    var fromAvatar: String? = null
    var fromName: String? = null
    var toAvatar: String? = null
    var toName: String? = null
    var siv: Long? = 0
    var teamVersion: Long? = 0
}
